package utils

import android.app.Activity
import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.PdfModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdffiles.PdfFilesViewModel
import java.io.File

/** Deletes a device PDF and its row (the last argument is unused). */
class DeleteDocAction(
    private val doc: PdfModel,
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    private val viewModel: PdfFilesViewModel,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : () -> Unit {
    override fun invoke() {
        doc.title?.let { File(it).delete() }
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.repo.deletePdfModel(doc) }
    }
}
