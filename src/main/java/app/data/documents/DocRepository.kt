package app.data.documents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.data.models.PdfModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.MyRepository

/** The view model of the Home, Favourite and Recent lists: documents and device PDFs. */
class DocRepository(val repo: MyRepository) : ViewModel() {

    val repository: MyRepository get() = repo

    fun updateDocument(doc: Document) {
        viewModelScope.launch(Dispatchers.IO) { repo.updateDocument(doc) }
    }

    fun updatePdf(pdf: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) { repo.updatePdfModel(pdf) }
    }

    /** Rebuilds the device-PDF table from a scan. */
    fun insertDocuments(pList: ArrayList<PdfModel>) {
        viewModelScope.launch(Dispatchers.IO) { repo.refreshPdfModelStatus(pList) }
    }

    fun loadPages(doc: Document): ArrayList<Page> = repo.findPagesByDocId(doc.docId)

    /** Renames unless another document has the title; tells [alreadyExists] which happened. */
    fun renameDocument(doc: Document, title: String, alreadyExists: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            if (repo.findDocumentsByTitle(title).isEmpty()) {
                doc.title = title
                repo.updateDocument(doc)
                alreadyExists(false)
            } else {
                alreadyExists(true)
            }
        }
    }
}
