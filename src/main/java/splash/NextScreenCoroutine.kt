package splash

import android.content.Intent
import hm.scanner.two.arr.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Leaves the splash for the main screen, or for the outside PDF viewer when a PDF came in. The
 * targets are named by class name until those screens are in the build.
 */
class NextScreenCoroutine(private val activity: StartActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pdfUri = activity.pdfUri
        val intent = if (pdfUri != null) {
            Intent().setClassName(activity, "hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity").setData(pdfUri)
        } else {
            Intent().setClassName(activity, "hm.scanner.two.arr.ui.main.MainActivity")
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
