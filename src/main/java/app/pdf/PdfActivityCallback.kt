/*
 * Handles two activity hooks, chosen by type. The value is either a TextView to store or a
 * password to open the activity's file descriptor with, after which the pages are rendered.
 */
package app.pdf

import android.widget.TextView
import android.widget.Toast
import logging.AppLogger
import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity

/**
 * Unified callback for PdfToImagesOutSideActivity operations.
 * type 0: stores the status text view
 * other types: opens the document with the given password
 */
class PdfActivityCallback(
    val activity: PdfToImagesOutSideActivity,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val tv = value as TextView
                activity.statusText = tv
            }

            else -> {
                val password = value as String
                val fd = activity.fileDescriptor
                // With no file descriptor, the password is ignored and nothing happens.
                if (fd != null) {
                    try {
                        activity.pdfDocument =
                            activity.pdfiumCore?.newDocument(fd, password)
                        activity.renderPdfPages()
                    } catch (e: Exception) {
                        AppLogger.e(e)
                        // toString turns a null message into the text "null" instead of failing.
                        val errorMsg = e.message.toString()
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
                        activity.finish()
                    }
                }
                return
            }
        }
    }
}
