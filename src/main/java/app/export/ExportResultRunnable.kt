package app.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import hm.scanner.two.arr.R

/**
 * Hands exported files on to another app: kinds 0 to 2 (ExportDocumentPdfRunner, ExporterWithDialog,
 * ExportFilePdfRunner) send the first file as a PDF; kind 3 (ExporterWithProgress) writes an email
 * with the files attached.
 */
class ExportResultRunnable(
    private val context: Context,
    private val kind: Int,
    private val uris: ArrayList<Uri>
) : Runnable {
    override fun run() {
        if (uris.isEmpty()) return
        val intent = if (kind < 3) {
            Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(if (kind < 3) R.string.share_pdf else R.string.share_email)))
    }
}
