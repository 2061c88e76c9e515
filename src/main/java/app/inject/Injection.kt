package app.inject

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.KoinApplication
import org.koin.core.module.Module

/** Gives a value on demand. */
interface Provider<T> {
    fun get(): T
}

typealias InstanceProvider<T> = Provider<T>

/** The Koin application being started, as CaseLambda case 19 sets it up. */
class DiApplication(val application: KoinApplication) {
    val container = DiContainer(application.koin)
}

/** A Koin container: its logger, and how many definitions each scope holds. */
class DiContainer(val koin: Koin) {
    val logger get() = koin.logger
    val registry get() = DefinitionRegistry(koin)

    companion object {
        fun loadModules(container: DiContainer, modules: List<Module>) {
            container.koin.loadModules(modules)
        }
    }
}

/** The definitions loaded so far, all in the root scope. */
@OptIn(KoinInternalApi::class)
class DefinitionRegistry(koin: Koin) {
    val scopeDefinitions: Map<String, ScopeDefinitions> = mapOf("_root_" to ScopeDefinitions(koin.instanceRegistry.instances.values))
}

class ScopeDefinitions(val definitions: Collection<Any?>)
