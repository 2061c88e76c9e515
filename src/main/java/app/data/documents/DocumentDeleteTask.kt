package app.data.documents

import hm.scanner.two.arr.data.models.Document
import kotlinx.coroutines.CoroutineScope

/** Saves a document taken off the recent list (isRecent already 0). */
class DocumentDeleteTask(private val viewModel: DocRepository, private val document: Document) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.updateDocument(document)
}
