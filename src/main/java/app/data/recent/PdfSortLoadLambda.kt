package app.data.recent

import kotlinx.coroutines.CoroutineScope

/** Empties the device-PDF table before a scan refills it. */
class PdfSortLoadLambda(private val viewModel: FilesViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.clearAll()
}
