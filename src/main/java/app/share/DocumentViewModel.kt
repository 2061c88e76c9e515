/*
 * Loads and renames documents for the share screen through the repository. fetchDocuments suspends
 * until LoadDocumentTask, run on a separate IO scope, has filled the list it returns; applyTitle
 * returns at once and reports the outcome through its callback.
 */
package app.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.export.DialogCallbackLambda
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import repository.MyRepository
import java.util.ArrayList

class DocumentViewModel(
    pRepo: MyRepository,
) : ViewModel() {

    @JvmField val repository: MyRepository = pRepo

    /** Collects the document's items on the IO dispatcher. */
    suspend fun fetchDocuments(document: Document): ArrayList<Page> {
        val list = ArrayList<Page>()
        val scope = CoroutineScope(Dispatchers.IO)
        val task = LoadDocumentTask(this, document, list, null)
        scope.async(block = task as suspend CoroutineScope.() -> Any?).await()
        return list
    }

    fun applyTitle(pDoc: Document, pTitle: String, alreadyExists: (Boolean) -> Unit) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared; the
        // callback fires on an IO thread, not the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            DocumentTitleCheck(this@DocumentViewModel, pTitle, pDoc, alreadyExists).check()
        }
    }
}
