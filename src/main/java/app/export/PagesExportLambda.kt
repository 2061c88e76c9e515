/*
 * Copies each page image of a document into the output directory with a ".jpg" suffix and collects
 * a FileProvider URI for each copy. It then launches a share coroutine on the main dispatcher with
 * those URIs and the dialog. Pages are loaded only when the view model is a DocumentViewModel; any
 * other view model gives an empty list, so sharing starts with no URIs. A failure on a single page
 * is logged and that page is skipped.
 */
package app.export

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import app.share.DocumentViewModel
import logging.AppLogger
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PagesExportLambda(
    private val viewModel: ViewModel,
    private val document: Document,
    private val outputDir: File,
    private val activity: Activity,
    private val dialog: Dialog
) {

    /**
     * The page copying runs in the caller's coroutine context; the scope is used only to launch
     * the share step afterwards.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val fileUris = ArrayList<Uri>()
        val documentPages = if (viewModel is DocumentViewModel) {
            viewModel.fetchDocuments(document)
        } else {
            ArrayList<Page>()
        }
        // Numbering only advances for pages that were actually exported
        var pageNumber = 1
        for (pagesModel in documentPages) {
            try {
                // A page with a null path or a missing file is skipped without using up a number.
                // For example, pages A, missing and C are named "1 title" and "2 title".
                val file = File(pagesModel.finalFilePath ?: continue)
                val fileName = file.name + ".jpg"
                val outputImageFile = File(outputDir, fileName)
                if (!file.exists()) continue
                // Overwrite is on, so exporting the same page again replaces the earlier copy.
                file.copyTo(outputImageFile, true)
                // The authority string must match the FileProvider declared for the app, or the
                // call throws and this page is skipped. The last argument sets the display name
                // the receiving app sees.
                val uriImage = FileProvider.getUriForFile(
                    this.activity,
                    "pdfscanner.documentscan.camerascanner.pdfcreator.provider",
                    outputImageFile, "$pageNumber ${document.title}"
                )
                fileUris.add(uriImage)
                pageNumber++
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }

        // Sharing is launched only after every page has been copied, so the share step receives
        // the complete URI list.
        scope.launch(
            Dispatchers.Main,
            block = ShareImagesCoroutine(this.dialog, fileUris, this.activity, null) as suspend CoroutineScope.() -> Unit
        )
    }

}
