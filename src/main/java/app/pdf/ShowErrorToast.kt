/*
 * A suspend block, run on the main dispatcher by the page renderer, that shows an Error's message
 * as a short toast and returns it. A missing message shows as "null".
 */
package app.pdf

import android.widget.Toast
import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity
import kotlinx.coroutines.CoroutineScope

class ShowErrorToast(
    val activity: PdfToImagesOutSideActivity,
    val error: Error
) : suspend (CoroutineScope) -> Toast {
    override suspend fun invoke(scope: CoroutineScope): Toast {
        val msg = error.message.toString()
        val toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
        toast.show()
        return toast
    }
}
