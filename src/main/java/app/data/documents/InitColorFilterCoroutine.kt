package app.data.documents

import kotlinx.coroutines.CoroutineScope

/** Reads the saved colour filter once at start-up, so the scan screens find it ready. */
class InitColorFilterCoroutine(private val viewModel: DocRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getColorFilterType()
    }
}
