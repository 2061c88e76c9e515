/*
 * Loads, saves and deletes a document's pages through the repository on the IO dispatcher.
 * loadPages suspends until loading ends, while the save and delete calls run in viewModelScope and
 * are cancelled when the view model is cleared.
 */
package app.batch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as LaunchedJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import hm.scanner.two.arr.data.models.Page
import repository.MyRepository

class PageViewModel(val repo: MyRepository) : ViewModel() {

    /**
     * Runs in a new IO scope that is not tied to viewModelScope and awaits it. The list handed to
     * the block is returned once the block completes, and clearing the view model does not cancel
     * the load.
     */
    suspend fun loadPages(docId: String): ArrayList<Page> {
        val context = CoroutineScope(
            Dispatchers.IO
        )
        val pages = ArrayList<Page>()
        val job = context.async(
            block = LoadAndAppendCoroutine(this, docId, pages, null) as suspend CoroutineScope.() -> Any?
        )
        job.await()
        return pages
    }

    fun savePage(pPage: Page): LaunchedJob {
        return viewModelScope.launch(
            Dispatchers.IO,
            block = ProcessPageCoroutine(pPage, this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    fun saveAll(pList: ArrayList<Page>) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProcessListCoroutine(this, pList, null) as suspend CoroutineScope.() -> Unit
        )
    }

    fun deletePage(pPage: Page): LaunchedJob {
        return viewModelScope.launch(
            Dispatchers.IO,
            block = ReleasePageCoroutine(pPage, this, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
