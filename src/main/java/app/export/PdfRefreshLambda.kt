/*
 * Looks up PDFs with queryPdfFiles. For each entry whose title equals the given name, it copies
 * that entry's docId and title into the held PdfModel and passes the model to the view model:
 * removePdf for a FilesViewModel, updatePdf for a DocRepository. Exceptions are logged.
 */
package app.export

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.data.documents.DocRepository
import app.data.recent.FilesViewModel
import logging.AppLogger
import app.pdf.helpers.queryPdfFiles
import hm.scanner.two.arr.data.models.PdfModel

class PdfRefreshLambda(
    private val activity: Activity,
    private val name: String,
    private val pdfModel: PdfModel,
    private val viewModel: ViewModel
) {

    operator fun invoke() {
        try {
            val pdfModels = queryPdfFiles(this.activity)
            if (pdfModels != null) {
                // Every matching entry is applied to the same held model, so if several files
                // share the title, the last match's docId is the one that remains.
                for (model in pdfModels) {
                    if (model.title == this.name) {
                        this.pdfModel.docId = model.docId
                        this.pdfModel.title = model.title
                        if (this.viewModel is FilesViewModel) {
                            this.viewModel.removePdf(this.pdfModel)
                        }
                        if (this.viewModel is DocRepository) {
                            this.viewModel.updatePdf(this.pdfModel)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

}
