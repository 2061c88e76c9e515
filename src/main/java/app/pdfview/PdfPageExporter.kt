/*
 * Turns each page of the PDF the activity points at into a JPEG in picsDir and records it as a
 * Page of a new Document. The file is opened through a descriptor, handed to pdfium, and rendered
 * page by page into bitmaps scaled to the screen width. Each page is saved asynchronously, and the
 * progress text is refreshed after it. pageIndexRef counts converted pages; it numbers them,
 * drives the progress text and becomes the document's page total. FinishExportAction receives the
 * document at the end.
 */
package app.pdfview

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.ParcelFileDescriptor
import android.widget.TextView
import app.export.BitmapSaver
import app.export.Size
import app.pdf.helpers.DocumentHelper
import app.pdf2.SavePageCoroutine
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import java.io.File
import kotlin.jvm.internal.Ref
import M9.AppLogger
import P8.CoroutineDispatchers
import P8.CoroutineScopes
import U8.IoDispatcher

class PdfPageExporter(
    private val activity: PdfViewOutSideActivity,
    private val dialog: Dialog,
    private val textViewRef: Ref.ObjectRef<TextView?>
) {

    suspend fun export() {

                // One timestamp serves as the document id, thumb and PDF time.
                val currentTimeMillis = System.currentTimeMillis()
                val doc = Document(
                    name = "${activity.fileName}",
                    docId = "$currentTimeMillis",
                    thumb = "$currentTimeMillis",
                    timePdf = "$currentTimeMillis"
                )
                val pageIndexRef = Ref.IntRef()


                try {
                    activity.filePath?.let {
                        // An empty path skips opening, leaving any earlier descriptor in place.
                        if (it.isEmpty()) return@let

                        val document = File(it)


                        activity.fileDescriptor = when {
                            // Only a regular file is opened by path; anything else is read through
                            // the activity's content URI.
                            document.isFile -> ParcelFileDescriptor.open(document, ParcelFileDescriptor.MODE_READ_ONLY)
                            else -> activity.contentResolver.openFileDescriptor(activity.uri!!, "r")


                        }
                    }

                    // viewModel.lastQuery is passed as the second argument to newDocument.
                    activity.pdfDocument = activity.pdfiumCore?.newDocument(activity.fileDescriptor,activity.viewModel.lastQuery)
                } catch (e: Exception) {
                    // After either failure the method keeps going; it stops below only if no
                    // document is set.
                    DocumentHelper.runInContext(IoDispatcher.dispatcher,DelayedToastRunnable(dialog, null))

                } catch (e: Error) {

                    DocumentHelper.runInContext(IoDispatcher.dispatcher,CameraListener(dialog, null))
                }




                // Returning here skips FinishExportAction at the end.
                val pdfDocument = activity.pdfDocument ?: return
                val pageCount = activity.pdfiumCore?.getPageCount(pdfDocument)
                val screenWidth = activity.resources.displayMetrics.widthPixels



                if (pageCount != null) {
                        // Each page has its own try, so a failing page is logged and the loop
                        // moves on to the next one.
                        for (index in 0 until pageCount) try {
                            activity.pdfiumCore!!.openPage(pdfDocument, index)

                            val pageWidth = activity.pdfiumCore!!.getPageWidthPoint(pdfDocument, index)
                            val pageHeight = activity.pdfiumCore!!.getPageHeightPoint(pdfDocument, index)
                            // Page size in points is scaled to the screen width to get the bitmap
                            // size.
                            val size = DocumentHelper.computeSizeForPage(Size(pageWidth, pageHeight), screenWidth)
                            var bitmapWidth = size.width.toInt()
                            var bitmapHeight = size.height.toInt()
                            val bitmap = try {
                                Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                            } catch (oom: OutOfMemoryError) {
                                // Retry at the page's native size when the scaled bitmap does not fit in memory
                                System.gc()
                                // The fallback uses the page's point size directly as pixels, and
                                // the render below follows whichever size was used.
                                val fallbackBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                                bitmapWidth = pageWidth
                                bitmapHeight = pageHeight
                                fallbackBitmap
                            }

                            val canvas = Canvas(bitmap)
                            canvas.drawColor( Color.WHITE)
                            canvas.drawBitmap(bitmap, 0f,0f,null)

                            activity.pdfiumCore?.renderPageBitmap(pdfDocument, bitmap, index, 0, 0,bitmapWidth, bitmapHeight)

                            // Files are named by the current millisecond, without an extension.
                            val file = "${activity.picsDir}${File.separator}${System.currentTimeMillis()}"
                            val saveFile = File(file)

                            BitmapSaver.saveBitmapAsJpeg(bitmap, saveFile.path,80)
                            val convertedPath = saveFile.path
                            val pageId = "${System.currentTimeMillis()}"

                            // pageId holds the document's id, which ties the page to the document.
                            // num takes the count before incrementing, so pages are numbered 0, 1,
                            // 2 in order of successful conversion.
                            val page = Page(
                                name =  pageId,
                                pageId = doc.docId,
                                thumb = null,
                                path = convertedPath,
                                num = pageIndexRef.element++
                            )

                            val viewModel = activity.viewModel

                            // Launched without waiting, so saving overlaps with rendering the next
                            // page.
                            DocumentHelper.launchCoroutine(CoroutineScopes.scopeOf(viewModel),CoroutineDispatchers.io,0,SavePageCoroutine(viewModel,page, null),2)




                            // The count was already incremented, so after the first page the text
                            // reads "1 of N".
                            DocumentHelper.runInContext(IoDispatcher.dispatcher) {
                                PageCountUpdater(textViewRef ,pageIndexRef,pageCount, activity).update()
                            }

                        } catch (e: Exception) {
                            AppLogger.logger.e(e)
                        }
                        // Runs once after the loop, not per page.
                        activity.pdfiumCore?.closeDocument(pdfDocument)
                        // Counts only pages that got as far as building their Page; pages that
                        // failed earlier are left out.
                        doc.noPages = pageIndexRef.element
                }






        // Also runs when the page count is null, in which case the document has no page total set.
        DocumentHelper.runInContext(IoDispatcher.dispatcher,FinishExportAction(dialog,activity ,doc, null))



    }
}
