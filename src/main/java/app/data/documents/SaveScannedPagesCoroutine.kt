/*
 * Builds a new Document from the current time, copies each scanned Uri into outputFile, and saves
 * one Page for each successful copy. It then hands over to openScanPhotoCoroutine on the main
 * thread. The IntRef counter is shared between page numbering and the final page count.
 */
package app.data.documents

import android.app.Dialog
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.export.ActivityUtils
import app.export.copyUriToFile
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.main.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

suspend fun saveScannedPagesCoroutine(
    activity: MainActivity,
    scannedCamPages: List<Uri>,
    progressDialog: Dialog
) {
    // One millisecond value fills three of the document's fields and its timestamped title.
    val currentTime = System.currentTimeMillis()
    val document = Document(
        currentTime.toString(),
        "PDF Scanner ${ActivityUtils.formatFileTimestamp(activity, currentTime)}",
        currentTime.toString(),
        currentTime.toString(),
    )
    val noPages = Ref.IntRef()
    // A failing Uri is logged and skipped without advancing the counter; for example, three Uris
    // with one failure give pages 0 and 1 and a count of 2.
    scannedCamPages.forEach { uri ->
        try {
            // A null copy result is skipped the same way, leaving no gap in page positions.
            copyUriToFile(activity, uri, activity.outputFile!!, "")?.let { file ->
                val page = Page(
                    // Two pages copied within one millisecond: the page's place keeps their ids apart.
                    "${System.currentTimeMillis()}_${noPages.element}",
                    document.docId,
                    null,
                    file.path,
                    noPages.element++,
                )
                val homeViewModel = activity.getHomeViewModel()
                // Each save is awaited, so the pages are stored in the order chosen before
                // ScanPhotoActivity opens.
                homeViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SavePageCoroutine(homeViewModel, page)
                ).join()
            }
        } catch (e: Exception) {
            AppLogger.logger.e(e)
        }
    }
    // The count is set before the hand-over, so zero successful copies ends in the error toast.
    document.apply { this.noPages = noPages.element }
    withContext(Dispatchers.Main) {
        openScanPhotoCoroutine(progressDialog, noPages, activity, document)
    }
}
