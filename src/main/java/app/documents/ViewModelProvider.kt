/*
 * Creates a ViewModel on demand through CoroutineScopes.viewModelOf, handing it the fragment and
 * the ScopeOwnerProvider itself rather than a scope already built. Kind 1 requests a
 * FilesViewModel, and every other kind, including 0 and 2, requests a DocRepository.
 */
package app.documents

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.coroutines.CoroutineScopes
import app.data.documents.DocRepository
import app.data.recent.FilesViewModel
import kotlin.jvm.internal.Lambda

class ViewModelProvider(
    private val fragment: Fragment,
    private val scopeOwner: ScopeOwnerProvider,
    private val kind: Int
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    fun createViewModel(): ViewModel {
        return when (kind) {
            0 -> CoroutineScopes.viewModelOf(fragment, scopeOwner, DocRepository::class)
            1 -> CoroutineScopes.viewModelOf(fragment, scopeOwner, FilesViewModel::class)
            2 -> {
                CoroutineScopes.viewModelOf(fragment, scopeOwner, DocRepository::class)
            }

            else -> {
                CoroutineScopes.viewModelOf(fragment, scopeOwner,DocRepository::class)
            }
        }
    }

    override fun invoke(): ViewModel = createViewModel()
}
