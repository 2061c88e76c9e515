/*
 * Holds the repository for the scan screen. loadPages runs LoadPagesContinuation on the IO
 * dispatcher in a new scope, awaits it, and returns the list it filled.
 */
package app.scanphoto

import androidx.lifecycle.ViewModel
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import repository.MyRepository

class ScanViewModel(@JvmField val repo: MyRepository) : ViewModel() {

    suspend fun loadPages(document: Document?): ArrayList<Page> {
        val pageList = ArrayList<Page>()
        CoroutineScope(Dispatchers.IO).async {
            LoadPagesContinuation(this@ScanViewModel, document, pageList, null).invokeSuspend(Unit)
        }.await()
        return pageList
    }

}
