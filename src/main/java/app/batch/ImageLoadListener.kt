/*
 * A Glide request listener for page bitmaps that only logs failures; both callbacks return false,
 * so Glide still hands the bitmap or the error to the target.
 */
package app.batch

import android.app.Activity
import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import logging.AppLogger

/** Logs a page image that cannot be loaded; the load itself goes on as Glide decides. */
class ImageLoadListener(
    @Suppress("unused") private val activity: Activity,
    @Suppress("unused") private val kind: Int
) : RequestListener<Bitmap> {

    /**
     * False lets Glide go on to the target's failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        if (e != null) AppLogger.e(e)
        return false
    }

    /**
     * False leaves the ready bitmap for the target to receive.
     */
    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
}
