/*
 * Copies each URI into the activity's pictures folder. For each copy that succeeds, it saves a
 * Page numbered from the shared counter and increments noPages on the document being edited, which
 * is the copy document when opened from the viewer. After the loop it runs OpenScanPhotoCoroutine
 * on the main thread with the dialog.
 */
package app.batch

import android.app.Dialog
import android.net.Uri
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.batch.BatchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.copyUriToFile
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Copies each picked image into the pictures folder and saves it as a new
 * page of the document being edited.
 */
class ImportUrisJob(
    private val uris: List<Uri>,
    private val activity: BatchActivity,
    private val counter: Ref.IntRef,
    private val dialog: Dialog,
) {
    suspend fun run() {
        uris.forEach { uri ->
            val newFile = copyUriToFile(
                activity, uri,
                activity.picsDir!!, if (activity.fromViewer)
                    "_copy" else ""
            )
            // A null copy is skipped, so neither the counter nor noPages moves for it.
            newFile?.let {
                val newPage = Page(
                    System.currentTimeMillis().toString(),
                    if (activity.fromViewer) activity.copyDocument!!.docId
                    else activity.document!!.docId,
                    filePath = it.path,
                    pageNo = counter.element++
                )
                activity.viewModel.savePage(newPage)
                (if (activity.fromViewer) activity.copyDocument!!
                else activity.document!!).noPages++
            }
        }
        withContext(
            Dispatchers.Main,
            OpenScanPhotoCoroutine(dialog, activity, null) as suspend CoroutineScope.() -> Any?
        )
    }
}
