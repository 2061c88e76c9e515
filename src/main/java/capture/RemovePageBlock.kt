package capture

import camera.capture.PageViewModel
import hm.scanner.two.arr.data.models.Page
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Deletes a page the user took back (retake, or leaving the camera) from the database. */
class RemovePageBlock(
    private val page: Page,
    private val viewModel: PageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.deletePage(page)
    }
}
