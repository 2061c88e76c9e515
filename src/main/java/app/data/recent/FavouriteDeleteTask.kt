package app.data.recent

import kotlinx.coroutines.CoroutineScope

/** Removes the favourite entry of the file at [path]. */
class FavouriteDeleteTask(private val viewModel: FilesViewModel, private val path: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.deleteByFilePath(path)
}
