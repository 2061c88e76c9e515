/*
 * A suspending block that ignores its scope, passes the document to repo.updateDocument and
 * returns that call's result.
 */
package app.data.documents

import hm.scanner.two.arr.data.models.Document
import kotlinx.coroutines.CoroutineScope

/** Saves a document's changed favourite state. */
class DocumentFavouriteUpdateTask(private val viewModel: DocRepository, private val document: Document) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.updateDocument(document)
}
