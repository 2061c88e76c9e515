package app.docs.ui

import hm.scanner.two.arr.data.models.PdfModel
import kotlinx.coroutines.CoroutineScope

/** Stores the scanned device PDFs, keeping each one's favourite and recent state (the last argument is unused). */
class LoadDocumentsCoroutine(
    private val viewModel: DocumentViewModel,
    private val list: ArrayList<PdfModel>,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repo.refreshPdfModelStatus(list)
    }
}
