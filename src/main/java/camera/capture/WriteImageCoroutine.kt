/*
 * Writes a captured picture's raw bytes straight to a file in picsDirectory and records it as a
 * page with no cropping points. pageCount is raised first, and the name follows the same <millis>
 * or <millis>_copy rule as saveScanCoroutine; the path has no extension. A write failure undoes
 * the count and restores the screen. Success inserts the Page, adds it to selectedPages and runs
 * saveFileCoroutine on the main dispatcher.
 */
package camera.capture

import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.camera.CameraActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.camera.CapturedPicture
import views.hide

suspend fun writeImageCoroutine(result: CapturedPicture, activity: CameraActivity) {
    activity.pageCount++
    val strPageName = if( activity.document!!.docId.contains("_copy",ignoreCase = true)) {
        System.currentTimeMillis().toString() + "_copy"
    } else {
        System.currentTimeMillis().toString()
    }
    val strImagePathName = "${activity.picsDirectory}/$strPageName"

    val file = File(strImagePathName)
    file.createNewFile()

    try {
        FileOutputStream(file).use { stream ->
            stream.write(result.data)
        }
    } catch (e: IOException) {
        // An IOException is logged, and no page is inserted for the unwritten file.
        AppLogger.logger.d("Cannot write to $file$e")
        file.delete()
        activity.pageCount--
        // The capture button and the overlays come back as after a save.
        activity.tutorialShown = false
        withContext(Dispatchers.Main) {
            activity.binding.viewDisableCaptureBtn.hide()
            hideViewCoroutine(activity)
        }
        return
    }

    // pageId comes from a separate clock read, so it can differ from the millis in the file name.
    val page = Page(
        pageId = System.currentTimeMillis().toString(),
        docId = activity.document!!.docId,
        croppingPoints = null,
        filePath = file.path,
        pageNo = activity.pageCount
    )
    activity.viewModel.insertPage(page)
    activity.selectedPages.add(page)
    withContext(Dispatchers.Main) { saveFileCoroutine(activity, file) }
}
