package sharedstate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.coroutines.CoroutineScopes
import app.data.documents.DocRepository
import app.di.ViewModelFactory

/** The documents view model kept by the fragment's activity, shared by the main tabs. */
class SharedViewModelInitializer(private val fragment: Fragment, private val kind: Int) : () -> ViewModel {
    override fun invoke(): ViewModel = CoroutineScopes.viewModelOf(fragment, {
        ViewModelFactory.scopeFor(fragment.requireActivity(), fragment.requireActivity())
    }, DocRepository::class)
}
