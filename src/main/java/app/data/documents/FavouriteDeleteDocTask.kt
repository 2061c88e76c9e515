package app.data.documents

import kotlinx.coroutines.CoroutineScope

/** Removes the favourite entry of the file at [path]. */
class FavouriteDeleteDocTask(private val viewModel: DocRepository, private val path: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.deleteByFilePath(path)
}
