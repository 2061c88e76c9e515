package app.batch

import androidx.lifecycle.ViewModel
import app.builders.CoroutineBuilders
import app.coroutine.CoroutineDispatchers
import app.coroutine.CoroutineScopes
import app.coroutine.LaunchedJob
import hm.scanner.two.arr.data.models.Page
import java.io.Serializable
import repository.MyRepository

class PageViewModel(val repo: MyRepository) : ViewModel() {

    /**
     * The background coroutine appends pages to this list. The list is returned only after await,
     * so callers see the finished result.
     */
    suspend fun loadPages(docId: String): Serializable {
        val context = CoroutineScopes.forDispatcher(
            CoroutineDispatchers.background
        )
        val pages = ArrayList<Page>()
        val job = CoroutineBuilders.async(
            context,
            LoadAndAppendCoroutine(this, docId, pages, null)
        )
        job.await()
        return pages
    }

    /**
     * Runs on the view model scope, so the work is cancelled with the view model. The returned job
     * lets a caller wait for it or cancel it.
     */
    fun savePage(pPage: Page): LaunchedJob {
        return CoroutineBuilders.launch(
            CoroutineScopes.viewModelScope(this),
            CoroutineDispatchers.background,
            0,
            ProcessPageCoroutine(pPage, this, null),
            2
        )
    }

    fun saveAll(pList: ArrayList<Page>) {
        CoroutineBuilders.launch(
            CoroutineScopes.viewModelScope(this),
            CoroutineDispatchers.background,
            0,
            ProcessListCoroutine(this, pList, null),
            2
        )
    }

    fun deletePage(pPage: Page): LaunchedJob {
        return CoroutineBuilders.launch(
            CoroutineScopes.viewModelScope(this),
            CoroutineDispatchers.background,
            0,
            ReleasePageCoroutine(pPage, this, null),
            2
        )
    }
}
