package camera.capture

import android.app.Dialog
import android.net.Uri
import app.export.copyUriToFile
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.camera.CameraActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import views.show

/**
 * Each URI is copied and recorded in turn; the dialog and capture controls are restored only after
 * the whole list is processed.
 */
internal suspend fun CoroutineScope.importPages(dialog: Dialog, activity: CameraActivity, uris: List<Uri>) {
    for (uri in uris) {
        val copy = activity.document!!.docId.contains("_copy", true)
        val idx = if (copy) "_copy" else ""
        // A null result from the copy skips that URI, so no page is counted or inserted for it.
        copyUriToFile(activity, uri, activity.picsDirectory!!, idx)?.let { file: File ->
            activity.pageCount += 1
            // Two small images can be copied within one millisecond: the page number keeps their ids apart.
            val page = Page("${System.currentTimeMillis()}_${activity.pageCount}", activity.document!!.docId, filePath = file.path, pageNo = activity.pageCount)
            // Awaited, so the pages are stored in the order chosen.
            activity.viewModel.insertPage(page).join()
            activity.selectedPages.add(page)
        }
    }
    // Set once after the loop so it matches the final count.
    activity.document?.noPages = activity.pageCount
    withContext(Dispatchers.Main) {
        // Guarded so a dialog that is already gone is not dismissed again.
        if (dialog.isShowing) dialog.dismiss()
        // The badge counts the imported pages too, and the thumbnail shows the last one.
        activity.selectedPages.lastOrNull()?.let { UiUpdateTask(activity, it.filePath, 0).run() }
        activity.tutorialShown = false
        activity.setAnalysisEnabled(true)
        withContext(Dispatchers.Main.immediate) {
            activity.binding.progCapture.show()
            activity.binding.recPages.show()
            activity.binding.btnGallery.show()
        }
        activity.resetLastRequestCode()
    }
}
