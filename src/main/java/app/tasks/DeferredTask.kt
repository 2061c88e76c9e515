/*
 * Puts Koin modules into the application's container when invoked, not when built.
 */
package app.tasks

import app.inject.DiApplication
import app.inject.DiContainer
import org.koin.core.module.Module

/** Kind 16: loads [modules] into the application's container. */
class DeferredTask(val kind: Int, val application: DiApplication, val modules: List<Module>) : () -> Unit {
    override fun invoke() {
        // Runs for any kind; kind itself is never read.
        DiContainer.loadModules(application.container, modules)
    }
}
