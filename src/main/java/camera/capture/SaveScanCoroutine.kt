/*
 * Saves a captured picture as a new page of the open document, then either opens cropping or
 * refreshes the camera screen. The image is decoded and written to picsDirectory under a
 * millisecond-based name. It is recorded as a Page through viewModel.insertPage and added to
 * selectedPages. The adjust_borders_after_each_scan preference, true by default, chooses
 * CameraCroppingActivity with request code 11; otherwise captureProgressCoroutine runs on the main
 * dispatcher. In every case tutorialShown is cleared and the loading overlay is hidden at the end.
 */
package camera.capture

import android.graphics.Point
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.camera.CameraActivity
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import imaging.pointsListToJson
import imaging.saveImageFromBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import navigation.IntentUtils
import app.camera.CapturedPicture
import picture.decodeFile

suspend fun saveScanCoroutine(
    result: CapturedPicture,
    hostActivity: CameraActivity
) {
    try {
        val bitmap = decodeFile(result.data)
        if (bitmap != null) {
            val points = arrayOfNulls<Point>(4)

            hostActivity.apply {
                // pageCount rises before the file is written so the new page gets the next number.
                // A failed save lowers it again and leaves the apply block, which skips the page
                // insert but still reaches the cleanup at the end.
                pageCount++
                val strPageName = if( hostActivity.document!!.docId.contains("_copy",ignoreCase = true)) {
                    System.currentTimeMillis().toString() + "_copy"
                } else {
                    System.currentTimeMillis().toString()
                }
                val strImagePathName =
                    bitmap.saveImageFromBitmap(picsDirectory, strPageName) ?: run {
                        pageCount--
                        return@apply
                    }

                val list: MutableList<Point> = ArrayList()
                for (i in 0 until 4) {
                    val point = points[i]
                    if (point != null) list.add(point)
                }

                // Cropping points are stored as JSON only when all four slots hold a point; fewer
                // gives null.
                val pointConvertJson =
                    if (list.size == 4) pointsListToJson(list)
                    else null
                val page = Page(
                    pageId = System.currentTimeMillis().toString(),
                    docId = document!!.docId,
                    croppingPoints = pointConvertJson,
                    filePath = strImagePathName,
                    pageNo = pageCount
                )
                viewModel.insertPage(page)
                selectedPages.add(page)
                val isAutoCropping = viewModel.repository.preferences.sharedPreferences
                    .getBoolean("adjust_borders_after_each_scan", true)
                if (isAutoCropping)
                    startActivityForResult(
                        IntentUtils.createIntent(
                            hostActivity,
                            CameraCroppingActivity::class.java,
                            "key_page_cam_to_cam_cropping" to page
                        ), 11
                    )
                else {
                    withContext(Dispatchers.Main) {
                        captureProgressCoroutine(
                            hostActivity,
                            strImagePathName
                        )
                    }
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.logger.e(e)
    }
    hostActivity.tutorialShown = false
    withContext(Dispatchers.Main) { hideViewCoroutine(hostActivity) }
}
