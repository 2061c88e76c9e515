/*
 * The batch screen's two page edits. Each blocks the screen's input, loads the page image through
 * Glide at full size with no caching, lets PageBitmapListener act on the bitmap, and then restores
 * input and closes the dialog.
 */
package app.batch

import android.app.Dialog
import app.scanner.models.FilterResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import hm.scanner.two.arr.ui.batch.BatchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/** Applies the chosen filter to the current page's filter-free image and stores the page. */
suspend fun applyFilterToCurrentPage(activity: BatchActivity, dialog: Dialog, thumb: FilterResult) {
    // A failure is only logged, so interactive is set back to true on every path.
    activity.interactive = false
    try {
        val page = activity.pages!![activity.currentPage]
        // Int.MIN_VALUE is Glide's original-size marker. get() blocks, and nothing here moves it
        // off the caller's thread, so callers must not run this on Main.
        Glide.with(activity).asBitmap().load(page.filterFreeFilePath)
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .listener(PageBitmapListener(activity, page))
            .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        // Runs only when the load ended without an exception.
        activity.viewModel.deletePage(page)
    } catch (e: Exception) {
        AppLogger.e(e)
    }
    activity.interactive = true
    // Switches to Main because this function may be running on a background dispatcher.
    withContext(Dispatchers.Main) { dialog.dismiss() }
}

/** Turns the current page's final image by 90 degrees and stores the page. */
suspend fun rotateCurrentPage(dialog: Dialog, activity: BatchActivity) {
    activity.interactive = false
    try {
        val page = activity.pages!![activity.currentPage]
        // Here the blocking get() is moved to IO.
        withContext(Dispatchers.IO) {
            Glide.with(activity).asBitmap().load(page.finalFilePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .listener(PageBitmapListener(page, activity))
                .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        }
    } catch (e: Exception) {
        AppLogger.e(e)
    }
    activity.interactive = true
    // Runs in the caller's context, so the caller must be on the main thread.
    dialog.dismiss()
}
