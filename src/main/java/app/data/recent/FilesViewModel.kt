/*
 * Exposes the repository's PDF model stream as state and runs both write calls on the IO
 * dispatcher within viewModelScope. Any write still running is cancelled when the ViewModel is
 * cleared.
 */
package app.data.recent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import repository.MyRepository

class FilesViewModel(pRepo: MyRepository) : ViewModel() {

    val repo = pRepo

    val state = pRepo.observePdfModels()

    fun replaceDocuments(pList: ArrayList<PdfModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The list is passed straight to the repository.
            repo.refreshPdfModelStatus(pList)
        }
    }

    fun removePdf(pPdfModel: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.updatePdfModel(pPdfModel)
        }
    }
}
