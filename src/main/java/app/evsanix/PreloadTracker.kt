/*
 * Counts image load events for one preload and reports them once through callback. Every load
 * callback decrements pendingCount.
 */
package app.evsanix

import android.graphics.drawable.PictureDrawable
import app.image.LoadCallback
import app.image.LoadResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class PreloadTracker(
    val callback: PreloadCallback,
) : LoadCallback() {
    val pendingCount = AtomicInteger(0)
    val loadedCount = AtomicInteger(0)
    val finished = AtomicBoolean(false)

    override fun onLoadStarted() {
        loadedCount.incrementAndGet()
        notifyIfDone()
    }

    override fun onImageLoaded(cachedBitmap: LoadResult) {
        notifyIfDone()
    }

    override fun onDrawableLoaded(pictureDrawable: PictureDrawable) {
        notifyIfDone()
    }

    // Reports to the callback once every pending load is done and tracking has finished
    fun notifyIfDone() {
        // The decrement happens before finished is checked, so a call made while finished is false
        // still uses up a count. The result is true only if onLoadStarted ran at least once.
        if (pendingCount.decrementAndGet() == 0 && finished.get()) {
            callback.onPreloaded(loadedCount.get() != 0)
        }
    }
}
