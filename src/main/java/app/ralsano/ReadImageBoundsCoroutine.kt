/*
 * Reads the current page's image size from the file header alone, without decoding pixels, and
 * stores it in pageState and back into croppingPages at pageIndex; a null pageState throws at the
 * final assignment.
 */
package app.ralsano

import android.graphics.BitmapFactory
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity

fun BatchCroppingActivity.readImageBoundsCoroutine(filePath: String, activity: BatchCroppingActivity) {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(filePath, options)
    val imgWidth = options.outWidth.toFloat()
    val imgHeight = options.outHeight.toFloat()

    val pageState = activity.pageState
    pageState?.originalImageWidth = imgWidth
    pageState?.originalImageHeight = imgHeight
    activity.croppingPages[activity.pageIndex] = pageState!!
}
