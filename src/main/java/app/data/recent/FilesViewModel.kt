package app.data.recent

import androidx.lifecycle.ViewModel
import coroutines.CoroutineDispatchers
import coroutines.CoroutineScopes
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import repository.MyRepository

class FilesViewModel(pRepo: MyRepository) : ViewModel() {

    val repo = pRepo

    /**
     * Observed straight from the repository, so it reflects the replaceDocuments and removePdf
     * writes below.
     */
    val state = pRepo.observePdfModels()

    fun replaceDocuments(pList: ArrayList<Document>) {
        // Repository writes run on the IO dispatcher within this view model's scope, never on the
        // main thread.
        DocumentHelper.launchCoroutine(CoroutineScopes.viewModelScope(this), CoroutineDispatchers.IO, 0, {
            repo.replaceDocuments(pList)
        }, 2)
    }

    fun removePdf(pPdfModel: PdfModel) {
        DocumentHelper.launchCoroutine(CoroutineScopes.viewModelScope(this), CoroutineDispatchers.IO, 0, {
            repo.removePdf(pPdfModel)
        }, 2)
    }
}
