/*
 * Wraps DocumentViewModel.loadPdfFiles as a suspend block, with the refresh flag fixed when the
 * object is built. The scope argument is ignored.
 */
package app.docs.ui

import kotlinx.coroutines.CoroutineScope

/** DocumentViewModel.loadPdfFiles(refresh) run as a coroutine. */
class ImportPdfLaunchTask(
    private val viewModel: DocumentViewModel,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadPdfFiles(refresh)
    }
}
