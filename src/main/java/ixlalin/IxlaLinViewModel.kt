/*
 * Fetches a document's pages from the repository on the IO dispatcher and suspends the caller
 * until they arrive.
 */
package ixlalin

import androidx.lifecycle.ViewModel
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import repository.MyRepository

class IxlaLinViewModel(val repository: MyRepository) : ViewModel() {

    suspend fun loadPages(document: Document): ArrayList<Page> {
        val newItems = ArrayList<Page>()

        // await makes the method return only after the query has filled the list.
        CoroutineScope(Dispatchers.IO).async {
            newItems.addAll(repository.findPagesByDocId(document.docId))
        }.await()

        return newItems
    }
}
