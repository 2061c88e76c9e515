/*
 * Acts as a Glide listener for a page bitmap. When the bitmap loads, it filters it with the chosen
 * filter, writes it to the page's final path, records the filter name on the page, stores the page
 * through the view model and recycles the filtered bitmap. Both the success and failure paths make
 * the activity interactive again and launch a main-thread coroutine with the dialog:
 * DismissBitmapCoroutine on failure and SavePageCoroutine on success.
 */
package app.batch

import android.app.Dialog
import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import filters.FilterItem
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.batch.BatchActivity
import imaging.applyFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.saveBitmap

/**
 * Applies the chosen filter to the loaded page bitmap, saves it and
 * updates the page, then dismisses the dialog.
 */
class PageBitmapListener2(
    val activity: BatchActivity,
    val scope: CoroutineScope,
    val dialog: Dialog,
    val filterItem: FilterItem,
    val page: Page,
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean {
        activity.interactive = true
        scope.launch(Dispatchers.Main, block = DismissBitmapCoroutine(dialog))
        // Returning false leaves Glide to notify the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        val filteredBitmap = applyFilter(activity, filterItem.name, resource)
        saveBitmap(filteredBitmap, page.finalFilePath)
        page.filter = filterItem.name
        activity.viewModel.updatePage(page)
        // Free the filtered bitmap once it has been saved
        val bitmapArr = arrayOf(filteredBitmap)
        for (bitmap in bitmapArr) {
            // The null check and try guard recycling, so a failure here is only printed and the
            // page has already been saved.
            if (bitmap != null) {
                try {
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        activity.interactive = true
        scope.launch(Dispatchers.Main, block = SavePageCoroutine(dialog))
        return false
    }
}
