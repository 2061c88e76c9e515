/*
 * Shares an existing PDF file: it copies the file into the cache under the same name unless it is
 * already that cache file, scans it and adds its FileProvider URI to pdfUris. A progress dialog is
 * shown in one main-thread coroutine and closed in another, both working through one shared
 * holder. Success posts the result runnable with code 2, and failures are logged.
 */
package app.export

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

class ExportFilePdfRunner(
    private val scope: CoroutineScope,
    private val context: Context,
    private val preview: File,
    private val pdfUris: ArrayList<Uri>
) {
    fun run() {
        runCatching {
            // The holder is created inside runCatching; dismissal is scheduled from the finally
            // block below, so it is launched on both success and failure.
            val dialogHolder = Ref.ObjectRef<Dialog>()
            scope.launch(Dispatchers.Main) { ShowProgressDialog(dialogHolder, context).execute() }
            // For example, a preview at files/scan.pdf maps to <cacheDir>/scan.pdf, keeping the
            // source file name.
            val pdfFile = File(context.cacheDir, preview.name)
            val src = preview
            try {
            // A missing preview adds no URI, but the code-2 result still runs.
            if (src.exists()) {
                // A PDF already in the cache (a picked file's copy) is shared as it is: copying it onto itself would delete it.
                if (src.canonicalPath != pdfFile.canonicalPath) src.copyTo(pdfFile, true)
                MediaScannerConnection.scanFile(context, arrayOf(pdfFile.toString()), null, NoOpScanListener())
                listOf(pdfFile).forEach {
                    val uri = FileProvider.getUriForFile(
                        context,
                        "pdfscanner.documentscan.camerascanner.pdfcreator.provider",
                        it
                    )
                    pdfUris.add(uri)
                }
            }
            } finally {
                scope.launch(Dispatchers.Main) { DismissProgressDialog(dialogHolder).execute() }
            }
        }.onSuccess {
            (context as Activity).runOnUiThread(ExportResultRunnable(context, 2, pdfUris))
        }.onFailure {
            timber.log.Timber.e(it)
        }
    }
}
