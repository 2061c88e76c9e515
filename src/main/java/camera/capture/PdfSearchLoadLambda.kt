package camera.capture

import kotlinx.coroutines.CoroutineScope

/** Empties the device-PDF table before a scan refills it. */
class PdfSearchLoadLambda(private val viewModel: PageViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repository.clearAll()
}
