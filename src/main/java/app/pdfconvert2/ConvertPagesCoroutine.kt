/*
 * Renders each page of the activity's open PDF to a JPEG file, records it as a Page of the
 * activity's document, then moves on to the scan screen. Loading runs on Main first. Each page is
 * sized, rendered into a bitmap, saved, inserted and reported as progress before the next page
 * starts. A failure on one page shows a toast and the loop goes on to the next page. The document
 * is closed in the finally block, and activity.currentPage, which grows by one per recorded page,
 * becomes the document's page count.
 */
package app.pdfconvert2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.export.BitmapSaver
import app.export.Size
import logging.AppLogger
import app.pdf.PdfViewModel
import app.pdf.helpers.DocumentHelper
import app.pdf.InsertPageCoroutine
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun convertPagesCoroutine(activity: PdfToImagesInternalActivity) {

    withContext(Dispatchers.Main) {
        loadDocumentCoroutine(activity)
    }
    val core = activity.pdfiumCore
    // Without both a document and a core nothing is rendered, but the scan screen is still opened
    // below.
    if (activity.pdfDocument != null && core != null) {
        val pageCount: Int = core.getPageCount(activity.pdfDocument)
        val metrics = activity.resources.displayMetrics
        val screenWidth = metrics.widthPixels

        try {
        for (index in 0 until pageCount) {
            try {
                activity.pdfiumCore!!.openPage(activity.pdfDocument, index)

                val pageWidth = activity.pdfiumCore!!.getPageWidthPoint(activity.pdfDocument, index)
                val pageHeight = activity.pdfiumCore!!.getPageHeightPoint(activity.pdfDocument, index)
                val scaled = DocumentHelper.computeSizeForPage(Size(pageWidth, pageHeight), screenWidth)
                val bmpWidth = scaled.width.toInt()
                val bmpHeight = scaled.height.toInt()

                // Falls back to the page's own size when the scaled bitmap does not fit in memory.
                var target = try {
                    Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
                } catch (e: OutOfMemoryError) {
                    System.gc()
                    // The fallback uses the page's point size directly as pixel dimensions.
                    Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                }

                val canvas = Canvas(target)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(target, 0f, 0f, null)

                // Rendering fills the whole bitmap, whichever of the two sizes was chosen.
                activity.pdfiumCore?.renderPageBitmap(activity.pdfDocument, target, index, 0, 0, target.width, target.height)

                // The file is named only by the current time in milliseconds, with no extension.
                val outFile = File("${activity.picsDirectory}${File.separator}${System.currentTimeMillis()}")
                BitmapSaver.saveBitmapAsJpeg(target, outFile.path, 80)
                // currentPage++ passes the old value as pageNo, so the first recorded page gets
                // the activity's starting currentPage.
                val pageId = System.currentTimeMillis().toString()
                val page = Page(
                    pageId = pageId,
                    docId = activity.document!!.docId,
                    filePath = outFile.path,
                    pageNo = activity.currentPage++,
                )

                val viewModel: PdfViewModel = activity.viewModel
                val scope = viewModel.viewModelScope
                // The insert is awaited, so the pages are stored in render order.
                scope.launch(Dispatchers.IO, block = InsertPageCoroutine(viewModel, page, null) as suspend CoroutineScope.() -> Unit).join()

                withContext(Dispatchers.Main) {
                    convertPageCoroutine(activity, pageCount)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    errorToastCoroutine(activity, ex)
                }
            }
        }
        } finally {
        activity.pdfiumCore?.closeDocument(activity.pdfDocument)
        }
        // For example, a starting currentPage of 0 with 3 pages recorded leaves noPages at 3.
        activity.document!!.noPages = activity.currentPage
        AppLogger.logger.logEvent("PDF_TO_IMAGES_INSIDE")
        AppLogger.logger.logMessage("user convert pdf to images")
    }
    withContext(Dispatchers.Main) {
        openScanCoroutine(activity)
    }
}
