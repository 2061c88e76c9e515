/*
 * Turns every page of the activity's open PDF into a JPEG file and a stored Page record, then
 * opens the scan screen. UI steps switch to the main dispatcher, and inserts run on IO in the view
 * model's scope. Rendering runs on the caller's dispatcher. The activity must already hold
 * pdfiumCore, pdfDocument, scanDocument and imagesDir.
 */
package app.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import app.export.BitmapSaver
import app.export.Size
import app.pdf.helpers.DocumentHelper.computeSizeForPage
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders each page of the PDF document to a bitmap image on disk
 * and saves scan page records to the database.
 */
class PdfPageRenderer(private val activity: PdfToImagesOutSideActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * Target width in pixels, read once per run from the screen width.
     */
    private var pageWidth: Int = 0
    private var totalPages: Int = 0
    private var currentPage: Int = 0

    override suspend fun invoke(scope: CoroutineScope) {
        // Step 1: Prepare on the main thread
        withContext(Dispatchers.Main, ShowProcessingDialogCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)

        try {
        // The finally block closes the document even if counting pages fails, but that failure
        // also skips setting the page count and opening the scan screen.
        totalPages = activity.pdfiumCore!!.getPageCount(activity.pdfDocument)
        pageWidth = activity.getResources().getDisplayMetrics().widthPixels

        // Step 2: Render each page
        currentPage = 0
        // A failure on one page is shown as a toast and the loop goes on, so later pages still
        // render.
        while (currentPage < totalPages) {
            try {
                activity.pdfiumCore!!.openPage(activity.pdfDocument, currentPage)

                val pdfWidth = activity.pdfiumCore!!.getPageWidthPoint(activity.pdfDocument, currentPage)
                val pdfHeight = activity.pdfiumCore!!.getPageHeightPoint(activity.pdfDocument, currentPage)
                val scaled = computeSizeForPage(
                    Size(pdfWidth, pdfHeight), pageWidth
                )
                // The scaled size is cut down to whole pixels, so 1080.7 by 1527.9 becomes 1080 by
                // 1527.
                var w = scaled.width.toInt()
                var h = scaled.height.toInt()

                var pageBitmap: Bitmap
                try {
                    pageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                } catch (oom: OutOfMemoryError) {
                    // Retry at the page's own size when the scaled bitmap does not fit in memory
                    System.gc()
                    pageBitmap = Bitmap.createBitmap(pdfWidth, pdfHeight, Bitmap.Config.ARGB_8888)
                    w = pdfWidth
                    h = pdfHeight
                }

                var canvas = Canvas(pageBitmap)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(pageBitmap, 0f, 0f, null)

                activity.pdfiumCore?.renderPageBitmap(
                    activity.pdfDocument, pageBitmap, currentPage, 0, 0, w, h
                )

                // The file name is the current time in milliseconds with no extension, and the
                // page record stores the same path.
                val outFile = File("${activity.imagesDir}${File.separator}${System.currentTimeMillis()}")
                BitmapSaver.saveBitmapAsJpeg(pageBitmap, outFile.getPath(), 80)

                // pageIndex++ passes the current index and then advances it, so pages are numbered
                // in the order they render.
                val page = Page(
                    System.currentTimeMillis().toString(),
                    activity.scanDocument!!.docId,
                    null,
                    outFile.getPath(),
                    activity.pageIndex++
                )
                val vm = activity.viewModel
                // The insert is awaited, so pages are stored in render order and none is left to
                // finish after this loop.
                vm.viewModelScope.launch(Dispatchers.IO, block = InsertPageCoroutine(vm, page, null) as suspend CoroutineScope.() -> Unit).join()

                withContext(Dispatchers.Main, UpdatePageCountCoroutine(activity, totalPages, null) as suspend CoroutineScope.() -> Unit)
            } catch (e: Exception) {
                withContext(Dispatchers.Main, ShowExceptionToast(activity, e))
            } catch (e: Error) {
                withContext(Dispatchers.Main, ShowErrorToast(activity, e))
            }
            currentPage++
        }

        } finally {
        // Step 3: Close the document and finish
        activity.pdfiumCore?.closeDocument(activity.pdfDocument)
        }
        // pageIndex advances once for each page record created, and its final value is stored as
        // the document's page count.
        activity.scanDocument!!.noPages = activity.pageIndex
        withContext(Dispatchers.Main, OpenScanActivityCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
