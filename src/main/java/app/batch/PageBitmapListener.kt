/*
 * Glide request listener that, once a page bitmap is decoded, writes a processed JPEG to the
 * page's final file path. One mode applies the activity's selected filter and records it on the
 * page. The other mode rotates the bitmap by 90 degrees and then asks the view model to delete the
 * page. The two secondary constructors choose the mode only by argument order: (activity, page)
 * versus (page, activity).
 */
package app.batch

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.GlideException
import app.export.BitmapSaver
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.batch.BatchActivity
import utils.BatchCroppingUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PageBitmapListener private constructor(
    private val rotate: Boolean,
    private val activity: BatchActivity,
    private val page: Page
) : RequestListener<Bitmap> {

    constructor(activity: BatchActivity, page: Page) : this(false, activity, page)

    // Rotates the page by 90 degrees instead of applying the selected filter
    constructor(page: Page, activity: BatchActivity) : this(true, activity, page)

    /**
     * Returning false leaves failure handling to Glide, and nothing is written for this page.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(
        resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        if (!rotate) {
            val filteredBitmap1 =
                BatchCroppingUtils.applyFilter(activity, activity.selectedFilter, resource)
            BitmapSaver.saveBitmapAsJpegDefault(filteredBitmap1, page.finalFilePath)
            page.filter = activity.selectedFilter
            // bitmap recycling
            recycleBitmap(filteredBitmap1)
        } else {
            val bitmap: Bitmap = TransformationUtils.rotateImage(resource, 90)
            BitmapSaver.saveBitmapAsJpegDefault(bitmap, page.finalFilePath)
            activity.viewModel.deletePage(page)
            recycleBitmap(bitmap)
        }
        // False lets Glide still hand the original resource to its target; only the processed
        // copies are recycled here.
        return false
    }

    /**
     * Null or already recycled bitmaps are skipped, and any exception from recycle is only
     * printed, so saving is never undone.
     */
    private fun recycleBitmap(bitmap: Bitmap?) {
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

}
