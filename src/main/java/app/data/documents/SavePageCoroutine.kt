package app.data.documents

import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.CoroutineScope

/** Saves one page of a document made from picked images. */
class SavePageCoroutine(private val viewModel: DocRepository, private val page: Page) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repository.savePage(page)
}
