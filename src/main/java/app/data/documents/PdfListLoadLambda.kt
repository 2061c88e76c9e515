package app.data.documents

import kotlinx.coroutines.CoroutineScope

/** Empties the device-PDF table before a scan refills it. */
class PdfListLoadLambda(private val viewModel: DocRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.clearAll()
}
