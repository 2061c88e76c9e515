/*
 * Feeds an existing PDF file to the Android print framework unchanged. Layout only describes the
 * document, and write streams the whole file into the print destination.
 */
package app.export

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo

import logging.AppLogger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class PdfPrintAdapter(private val file: File) : PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        try {
            if (cancellationSignal.isCanceled) {
                callback.onLayoutCancelled()
            } else {
                // Reports a document named after the file with an unknown page count. The layout
                // counts as changed only when the new attributes differ from the old ones.
                val info =
                    PrintDocumentInfo.Builder(file.name.toString()).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build()
                callback.onLayoutFinished(info, oldAttributes != newAttributes)
            }
        } catch (e: Exception) {
            AppLogger.logger.e(e)
        } catch (e: Error) {
            AppLogger.logger.e(e)
        }
    }

    /**
     * Ignores the requested page ranges: the full file is copied with an 8 KB buffer and ALL_PAGES
     * is reported. Cancellation is checked only after the copy finishes.
     */
    override fun onWrite(pages: Array<PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal, callback: WriteResultCallback) {
        var fileInputStream: FileInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            fileInputStream = FileInputStream(file)
            fileOutputStream = FileOutputStream(destination.fileDescriptor)
            fileInputStream.copyTo(fileOutputStream, 8192)
            if (cancellationSignal.isCanceled) {
                callback.onWriteCancelled()
            } else {
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            }
        } catch (e: Exception) {
            // Failures are reported to the framework with the exception message and then logged.
            // The finally block closes both streams on every path.
            callback.onWriteFailed(e.message)
            AppLogger.logger.e("Could not write: " + e.localizedMessage)
        } finally {
            fileInputStream?.close()
            fileOutputStream?.close()
        }
    }
}
