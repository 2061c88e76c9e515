package app.data.documents

import kotlinx.coroutines.CoroutineScope

/** Removes the recent entry of the file at [path]. */
class PdfDeleteTask(private val viewModel: DocRepository, private val path: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.deleteRecentByFilePath(path)
}
