package app.injectdefs

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.binds

/** Declares [context] in a module: kind 1 as both Context and Application, any other kind as Context. */
class ContextDefinition(private val context: Context, private val kind: Int) : (Module) -> Unit {
    override fun invoke(module: Module) {
        if (kind == 1) {
            module.single<Context> { context } binds arrayOf(Context::class, Application::class)
        } else {
            module.single<Context> { context }
        }
    }
}
