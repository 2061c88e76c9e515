package app.di

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.scope.ScopeHolder
import org.koin.androidx.viewmodel.ViewModelOwner

object ViewModelFactory {
    /** Keeps view models in [storeOwner]'s store (an activity's store shares them among its fragments). */
    fun scopeFor(storeOwner: ViewModelStoreOwner, registryOwner: SavedStateRegistryOwner?): ScopeHolder =
        ViewModelOwner.from(storeOwner, registryOwner)
}
