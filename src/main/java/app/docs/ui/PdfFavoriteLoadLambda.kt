package app.docs.ui

import kotlinx.coroutines.CoroutineScope

/** Empties the device-PDF table before a scan refills it. */
class PdfFavoriteLoadLambda(private val viewModel: DocumentViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.clearAll()
}
