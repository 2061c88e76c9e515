/*
 * Shows an exception's message as a short toast, and a null message appears as the text "null".
 */
package app.pdfconvert2

import android.widget.Toast
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity

fun errorToastCoroutine(activity: PdfToImagesInternalActivity, e: Exception) {
    val message = e.message.toString()
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}
