package app.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.scope.ScopeHolder
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.context.GlobalContext

object CoroutineScopes {
    /** The view model's own scope (cancelled when it is cleared). */
    @JvmStatic
    fun scopeFor(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** A scope of its own on the dispatcher, for work no screen waits on. */
    @JvmStatic
    fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /** The view model of [clazz] kept by the owner [scopeOwner] gives, made by Koin the first time. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModelOf(fragment: Fragment, scopeOwner: () -> ScopeHolder, clazz: KClass<T>): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V = GlobalContext.get().get<Any>(clazz) as V
        }
        return ViewModelProvider(scopeOwner().storeOwner, factory).get(clazz.java)
    }
}
