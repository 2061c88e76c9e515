/*
 * Supplies, on demand, the ScopeHolder that ViewModelFactory.scopeFor builds. Kind 1 scopes to the
 * fragment itself, and every other kind scopes to its host activity. requireActivity throws
 * IllegalStateException if the fragment is not attached when invoke runs.
 */
package app.documents

import androidx.fragment.app.Fragment
import app.di.ViewModelFactory
import app.scope.ScopeHolder
import kotlin.jvm.internal.Lambda

class ScopeOwnerProvider(
    private val kind: Int,
    private val fragment: Fragment
) : Lambda<ScopeHolder>(0), Function0<ScopeHolder> {

    fun createScope(): ScopeHolder {
        return when (kind) {
            0 -> ViewModelFactory.scopeFor(fragment.requireActivity(), fragment.requireActivity())
            1 -> ViewModelFactory.scopeFor(fragment, fragment)
            2 -> ViewModelFactory.scopeFor(fragment.requireActivity(), fragment.requireActivity())
            else -> ViewModelFactory.scopeFor(fragment.requireActivity(), fragment.requireActivity())
        }
    }

    override fun invoke(): ScopeHolder = createScope()
}
