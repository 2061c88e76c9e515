/*
 * Reprocesses every page of the active document. With interaction disabled, it loads the pages
 * from the view model and decodes each unfiltered image through Glide, one at a time and blocking.
 * A PageBitmapListener on each request writes the filtered JPEG. Afterwards it calls deletePage
 * for every page, re-enables interaction and dismisses the progress dialog on the main thread.
 */
package app.batch

import android.app.Dialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import hm.scanner.two.arr.ui.batch.BatchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun loadPageThumbnails(activity: BatchActivity, progressDialog: Dialog) {
    activity.interactive = false
    val doc = if (activity.fromViewer) activity.copyDocument else activity.document
    val pages = activity.viewModel.loadPages(doc!!.docId)

    for (page in pages) {
        try {
            if (page.filterFreeFilePath != null) {
                if (!File(page.filterFreeFilePath!!).exists()) continue
            }
            // get() blocks until decoding and the listener finish, so pages are handled strictly
            // in order. Int.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, which
            // requests full resolution.
            Glide.with(activity)
                .asBitmap()
                .load(page.filterFreeFilePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .listener(PageBitmapListener(activity, page))
                .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        } catch (e: Exception) {
            // a page that fails to load is skipped
        }
    }
    for (page in pages) {
        activity.viewModel.deletePage(page)
    }
    activity.interactive = true

    withContext(Dispatchers.Main) {
        progressDialog.dismiss()
    }
}
