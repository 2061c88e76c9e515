package splash

import android.content.Intent
import android.net.Uri
import app.export.UriFileUtil
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import hm.scanner.two.arr.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Leaves the splash for the main screen or, when a PDF came in, copies it into the app's documents
 * and opens it in the outside PDF viewer.
 */
class NextScreenCoroutine(private val activity: StartActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pdfUri = activity.pdfUri
        val intent = if (pdfUri != null) {
            val file = withContext(Dispatchers.IO) { UriFileUtil.copyUriToDocs(activity, pdfUri) }
            Intent(activity, PdfViewOutSideActivity::class.java)
                .setData(if (file != null) Uri.fromFile(file) else pdfUri)
        } else {
            Intent(activity, MainActivity::class.java)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
