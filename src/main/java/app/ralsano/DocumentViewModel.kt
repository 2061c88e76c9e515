/*
 * Reads and updates a document's pages through the repository. Reads are awaited on the IO
 * dispatcher, and updates are launched in viewModelScope, so they stop when the ViewModel is
 * cleared.
 */
package app.ralsano

import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import repository.MyRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class DocumentViewModel(private val pRepo: MyRepository) : ViewModel() {

    suspend fun fetchPages(document: Document?): ArrayList<Page> {
        val pageList = ArrayList<Page>()
        // The document must not be null; the !! throws before any query runs.
        CoroutineScope(Dispatchers.IO).async { pageList.addAll(pRepo.findPagesByDocId(document!!.docId)) }.await()
        return pageList
    }

    fun processPage(pPage: Page) = viewModelScope.launch(Dispatchers.IO) {
        pRepo.updatePage(pPage)
    }
}
