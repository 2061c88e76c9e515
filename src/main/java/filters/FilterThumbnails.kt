package filters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.scanner.models.FilterResult
import hm.scanner.two.arr.R
import utils.BatchCroppingUtils

/** The colour filters a page can take, in the order the filter strip shows them. */
fun filterNames(context: Context): List<String> = listOf(
    R.string.filter_original, R.string.filter_gray, R.string.filter_black_white,
    R.string.filter_sketch, R.string.filter_auto, R.string.filter_magic
).map { context.getString(it) }

/** One thumbnail per filter of the image at path, width pixels wide; empty when it can't be read. */
fun createFilterThumbnails(context: Context, width: Int, path: String): List<FilterResult> {
    val image = BitmapFactory.decodeFile(path) ?: return emptyList()
    val height = (image.height * width.toFloat() / image.width).toInt().coerceAtLeast(1)
    val thumb = Bitmap.createScaledBitmap(image, width.coerceAtLeast(1), height, true)
    return filterNames(context).map { FilterResult(BatchCroppingUtils.applyFilter(context, it, thumb), it) }
}
