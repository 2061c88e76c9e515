/*
 * Holds a one-argument callback whose behaviour is fixed by kind at construction. Kind 0 stores
 * the given TextView as the activity's title view. Any other kind opens the activity's file
 * descriptor with the given password and starts page conversion on IO in the activity's lifecycle
 * scope. If opening throws, the error is logged and shown as a toast, and the activity finishes.
 * Without a file descriptor the password is ignored.
 */
package app.pdfconvert2

import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import logging.AppLogger
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Kind 0 receives the title view; any other kind receives the PDF password.
class PasswordCallback(private val activity: PdfToImagesInternalActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // A non-TextView input throws ClassCastException here.
                val textView = input as TextView
                activity.titleView = textView
            }
            else -> {
                val password = input as String
                val pfd = activity.fileDescriptor
                if (pfd != null) {
                    try {
                        // If pdfiumCore is null, pdfDocument becomes null and conversion still
                        // launches, which then only ends in openScanCoroutine.
                        activity.pdfDocument = activity.pdfiumCore?.newDocument(pfd, password)
                        val scope = activity.lifecycleScope
                        // Exceptions thrown inside this coroutine are not caught by the
                        // surrounding try.
                        scope.launch(Dispatchers.IO) { convertPagesCoroutine(activity) }
                    } catch (e: Exception) {
                        AppLogger.logger.logError(e)
                        val toastText = e.message.toString()
                        val toast = Toast.makeText(activity, toastText, Toast.LENGTH_SHORT)
                        toast.show()
                        activity.finish()
                    }
                }
            }
        }
    }
}
