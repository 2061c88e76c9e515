/*
 * Turns each page of a PDF opened in the external viewer activity into a saved JPEG page of a new
 * Document. run first opens a file descriptor and asks the activity's pdfiumCore for a document,
 * using the view model's lastQuery. For each page it renders a bitmap sized from the screen width,
 * writes it under picsDir and launches a save of a Page record on the view model's scope. One
 * shared Ref.IntRef counts the pages saved; it sets each page's order and drives the progress text
 * shown on the main thread. After the loop the PDF is closed, the page count is stored and
 * OpenScanPhotoCoroutine receives the dialog and document; when pdfiumCore or pdfDocument is null,
 * the dialog is dismissed instead.
 */
package app.pdf2

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.ParcelFileDescriptor
import android.widget.TextView
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import java.io.File
import kotlin.jvm.internal.Ref
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.export.BitmapSaver
import app.export.Size
import app.pdf.helpers.DocumentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfPagesImporter(
    private val activity: PdfViewExternalActivity,
    private val progressDialog: Dialog,
    private val resultRef: Ref.ObjectRef<TextView?>
) {

    suspend fun run() {
        // One timestamp fills the id, creation date and update date, so all three are equal for a
        // new document.
        val currentTimeMillis = System.currentTimeMillis()
        val newDocument = Document(
            docId = currentTimeMillis.toString(),
            originFile = activity.fileName.toString(),
            creationDate = currentTimeMillis.toString(),
            updateDate = currentTimeMillis.toString()
        )
        // The counter is incremented only when a Page is built, so a failing page leaves no gap:
        // with three pages where the second throws, the orders are 0 and 1 and noPages is 2.
        val intRef = Ref.IntRef()
        try {
            // Only a non-empty path replaces the descriptor. If the path is not a regular file,
            // fileUri is opened instead, and a null fileUri throws from the !!, which the catch
            // below handles.
            activity.filePath?.takeIf { path -> path.isNotEmpty() }?.let {
                activity.fileDescriptor = File(it).let { file ->
                    if (file.isFile) ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                    else activity.contentResolver.openFileDescriptor(activity.fileUri!!, "r")
                }
            }
            activity.pdfDocument = activity.pdfiumCore?.newDocument(
                activity.fileDescriptor,
                activity.viewModel.lastQuery
            )
        } catch (e: Exception) {
            // Exceptions and Errors both dismiss the dialog on the main thread, and execution then
            // carries on to the null check below.
            withContext(Dispatchers.Main, DismissDialogCoroutine(progressDialog))
        } catch (err: Error) {
            withContext(Dispatchers.Main, DialogDismissCoroutine(progressDialog))
        }

        val pdfiumCore = activity.pdfiumCore
        if (pdfiumCore != null && activity.pdfDocument != null) {
            val pageCount = pdfiumCore.getPageCount(activity.pdfDocument)
            val viewWidth = activity.resources.displayMetrics.widthPixels
            for (i in 0 until pageCount) {
                try {
                    activity.pdfiumCore!!.openPage(activity.pdfDocument, i)
                    val docWidthPoint = activity.pdfiumCore!!.getPageWidthPoint(activity.pdfDocument, i)
                    val docHeightPoint = activity.pdfiumCore!!.getPageHeightPoint(activity.pdfDocument, i)

                    val desiredSize = DocumentHelper.computeSizeForPage(
                        originalSize = Size(docWidthPoint, docHeightPoint),
                        viewWidthPx = viewWidth
                    )
                    // The computed size is truncated to whole pixels before the bitmap is
                    // allocated.
                    var recomputedWidth = desiredSize.width.toInt()
                    var recomputedHeight = desiredSize.height.toInt()

                    // Allocate bitmap, handle OOM gracefully
                    val bmp = try {
                        Bitmap.createBitmap(
                            recomputedWidth,
                            recomputedHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    } catch (e: OutOfMemoryError) {
                        // Retry at the page's point size
                        System.gc()
                        // When the screen-width bitmap cannot be allocated, the page's point size
                        // is used instead, and the render call below uses these same values.
                        recomputedWidth = docWidthPoint
                        recomputedHeight = docHeightPoint

                        Bitmap.createBitmap(
                            recomputedWidth,
                            recomputedHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    }

                    // Prepare canvas and render into bitmap
                    val canvas = Canvas(bmp)
                    // The white fill shows through wherever the rendered page is transparent,
                    // because the JPEG output keeps no alpha.
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(bmp, 0f, 0f, null)

                    // The actual render call
                    activity.pdfiumCore?.renderPageBitmap(
                        activity.pdfDocument,
                        bmp,
                        i,
                        0, // startX
                        0, // startY
                        recomputedWidth,
                        recomputedHeight
                    )

                    // The file name is the current time in milliseconds, placed under picsDir.
                    val localizedPdfFile = File(activity.picsDir.toString() + File.separator + System.currentTimeMillis())

                    BitmapSaver.saveBitmapAsJpeg(
                        bitmap = bmp,
                        outputPath = localizedPdfFile.path,
                        quality = 80
                    )

                    val localizedPdf = Page(
                        pageId = System.currentTimeMillis().toString(),
                        docId = newDocument.docId,
                        filePath = localizedPdfFile.path,
                        order = intRef.element++
                    )

                    // The save runs on IO in the view model's scope and is not awaited, so the
                    // loop moves on to the next page at once.
                    activity.viewModel.run {
                        viewModelScope.launch(
                            Dispatchers.IO,
                            block = SavePageCoroutine(
                                viewerViewModel = this,
                                localizedPdf = localizedPdf
                            )
                        )
                    }

                    // This suspends until PageCounterUpdater has shown the current count out of
                    // pageCount on the main thread.
                    withContext(
                        Dispatchers.Main,
                        PageCounterUpdater(
                            textViewRef = resultRef,
                            counter = intRef,
                            pageCount = pageCount,
                            context = activity
                        )
                    )
                } catch (e2: Exception) {
                    // A failing page is logged and skipped, and the remaining pages are still
                    // imported.
                    AppLogger.logger.e(e2)
                }
            }

            activity.pdfiumCore?.closeDocument(activity.pdfDocument)
            // This is the number of Page records built, which can be lower than pageCount.
            newDocument.noPages = intRef.element

            withContext(
                Dispatchers.Main,
                OpenScanPhotoCoroutine(
                    dialogToDismiss = progressDialog,
                    context = activity,
                    doc = newDocument
                )
            )
        } else {
            DocumentHelper.dismissDialogSafely(progressDialog)
        }
    }
}
