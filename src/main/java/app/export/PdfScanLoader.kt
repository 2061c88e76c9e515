/*
 * Works in two phases. First, for each listed view model type that the given view model is, it
 * launches a loader coroutine on Dispatchers.Default. Then, on the calling thread, it queries
 * MediaStore files with a size above zero, newest first. It keeps rows that are PDF by MIME type
 * or by a "pdf" path extension, turns them into models with readPdfModel, and hands the list to
 * the matching method of each view model type. The launched loaders and the direct query run with
 * no ordering between them. Any Exception or Error is logged and ends the remaining work.
 */
package app.export

import android.app.Activity
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.batch.PageViewModel
import app.batch.RefreshCoroutine
import app.data.documents.DocRepository
import app.data.documents.PdfListLoadLambda
import app.data.recent.FilesViewModel
import app.data.recent.PdfSortLoadLambda
import app.docs.ui.DocumentViewModel
import app.docs.ui.PdfFavoriteLoadLambda
import logging.AppLogger
import app.pdf.helpers.readPdfModel
import camera.capture.PdfSearchLoadLambda
import hm.scanner.two.arr.data.models.PdfModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PdfScanLoader(private val viewModel: ViewModel, private val activity: Activity) {

    /**
     * The MediaStore query and cursor loop run synchronously on whatever thread calls this.
     */
    operator fun invoke() {
        val viewModelClone = this.viewModel
        try {
            // Each type check is independent, so a view model matching several types gets several
            // launches and, later, several deliveries.
            if (viewModelClone is DocRepository) {
                viewModelClone.viewModelScope.launch(
                    Dispatchers.Default,
                    block = PdfListLoadLambda(viewModelClone)
                )
            }
            if (viewModelClone is PageViewModel) {
                viewModelClone.viewModelScope.launch(
                    Dispatchers.Default,
                    block = RefreshCoroutine(viewModelClone, null) as suspend CoroutineScope.() -> Unit
                )
            }
            if (viewModelClone is camera.capture.PageViewModel) {
                viewModelClone.viewModelScope.launch(
                    Dispatchers.Default,
                    block = PdfSearchLoadLambda(viewModelClone)
                )
            }
            if (viewModelClone is FilesViewModel) {
                viewModelClone.viewModelScope.launch(
                    Dispatchers.Default,
                    block = PdfSortLoadLambda(viewModelClone)
                )
            }
            if (viewModelClone is DocumentViewModel) {
                viewModelClone.viewModelScope.launch(
                    Dispatchers.Default,
                    block = PdfFavoriteLoadLambda(viewModelClone)
                )
            }

            val listFormat = listOf("pdf")
            val contentResolver = this.activity.contentResolver
            // The query asks for every file in the "external" volume. The PDF filtering happens
            // row by row below rather than in the selection clause.
            val uri = MediaStore.Files.getContentUri("external")
            val images = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.MIME_TYPE
            )
            val typeSelection = ArrayList<String?>()
            typeSelection.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))
            // The !! turns a null cursor into an exception that is caught below, so no list is
            // delivered.
            val cursor = contentResolver.query(
                uri,
                images,
                MediaStore.Files.FileColumns.SIZE + ">0",
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            )!!
            val pdfModels = ArrayList<PdfModel>()
            val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            val pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            try {
            if (cursor.moveToFirst()) {
                do {
                    val pdfModel: PdfModel?
                    val mimetype = cursor.getString(mimeTypeIndex)
                    val singleFilePath = cursor.getString(pathIndex)
                    // A row with MIME "application/pdf" is kept. A row with another or null MIME
                    // but path "/x/a.pdf" is kept through its extension. "/x/A.PDF" is dropped,
                    // because the extension comparison is case-sensitive.
                    if (mimetype != null && typeSelection.contains(mimetype)) {
                        pdfModel = readPdfModel(cursor)
                    } else {
                        // A null path gives no extension, so such a row is dropped unless its MIME
                        // type matched.
                        val file = File(singleFilePath ?: "")
                        val fileExtension = file.extension
                        if (listFormat.contains(fileExtension)) {
                            pdfModel = readPdfModel(cursor)
                        } else {
                            pdfModel = null
                        }
                    }
                    if (pdfModel != null) pdfModels.add(pdfModel)
                } while (cursor.moveToNext())
            }
            } finally {
                // The cursor is closed even if readPdfModel throws partway through the loop.
                cursor.close()
            }
            // The same list goes to every matching view model method, in the same type order as
            // the launches above.
            if (viewModelClone is DocRepository) {
                viewModelClone.insertDocuments(pdfModels)
            }
            if (viewModelClone is PageViewModel) {
                viewModelClone.insertPages(pdfModels)
            }
            if (viewModelClone is camera.capture.PageViewModel) {
                viewModelClone.saveAll(pdfModels)
            }
            if (viewModelClone is FilesViewModel) {
                viewModelClone.replaceDocuments(pdfModels)
            }
            if (viewModelClone is DocumentViewModel) {
                viewModelClone.loadDocuments(pdfModels)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        } catch (e: Error) {
            AppLogger.e(e)
        }
    }
}
