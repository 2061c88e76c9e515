package app.pdfviewer.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.MyRepository

/** View model of the viewer of the app's own documents. */
class CloudDocRepository(val repository: MyRepository) : ViewModel() {

    /** The page shown; the viewer stores it per PDF path. */
    var currentPage = 0

    /** The document the viewer shows, as last read from the database. */
    var docId: String? = null

    fun updateView(docId: String) {
        this.docId = docId
    }

    /** Renames doc unless another document has the title; onResult(true) tells that it exists. */
    fun renameDocument(doc: Document, title: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            if (repository.findDocumentsByTitle(title).isEmpty()) {
                doc.title = title
                repository.updateDocument(doc)
                onResult(false)
            } else {
                onResult(true)
            }
        }
    }
}
