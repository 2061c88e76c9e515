package app.data.documents

import kotlinx.coroutines.CoroutineScope

/** Marks the saved document's event as handled once Main has opened the share screen for it. */
class SaveBlock(private val viewModel: DocRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repository.documentEvents.postValue(null)
}
