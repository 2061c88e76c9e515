/*
 * Copies a document's PDF into the cache as <title>.pdf, scans it and appends its FileProvider URI
 * to pdfUris, showing the message-less processing dialog meanwhile. Show and dismiss are
 * coroutines launched on the main dispatcher that share one reference. Dismissal is launched
 * either after the work completes or from onFailure, and success posts the result runnable with
 * code 3.
 */
package app.export

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.core.content.FileProvider
import hm.scanner.two.arr.data.models.Document
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

class ExporterWithProgress(
    private val scope: CoroutineScope,
    private val context: Context,
    private val document: Document,
    private val pdfUris: ArrayList<Uri>
) {
    fun execute() {
        // The reference sits outside runCatching so that both the success path and onFailure can
        // dismiss the same dialog.
        val dialogRef = Ref.ObjectRef<Dialog>()
        runCatching {
            scope.launch(Dispatchers.Main) { ShowSavingProgressDialog(dialogRef, context).execute() }
            val userFilePath = File(context.cacheDir, document.title + ".pdf")
            // A null pdfPath throws here and goes straight to onFailure, which then schedules
            // dismissal.
            val renamePfdFile = File(document.pdfPath!!)
            // When the file is absent, no URI is added, but dismissal and the code-3 result still
            // follow.
            if (renamePfdFile.exists()) {
                renamePfdFile.copyTo(userFilePath, true)
                MediaScannerConnection.scanFile(context, arrayOf(userFilePath.toString()), null, NoOpScanListener())
                listOf(userFilePath).forEach {
                    val envelopeUri = FileProvider.getUriForFile(
                        context,
                        "pdfscanner.documentscan.camerascanner.pdfcreator.provider",
                        it
                    )
                    pdfUris.add(envelopeUri)
                }
            }

            // This line runs only if every step above succeeded; otherwise onFailure launches the
            // same dismissal.
            scope.launch(Dispatchers.Main) { DismissSavingProgressDialog(dialogRef).execute() }
        }.onSuccess {
            (context as Activity).runOnUiThread(ExportResultRunnable(context, 3, pdfUris))
        }.onFailure {
            scope.launch(Dispatchers.Main) { DismissSavingProgressDialog(dialogRef).execute() }
            timber.log.Timber.e(it)
        }
    }
}
