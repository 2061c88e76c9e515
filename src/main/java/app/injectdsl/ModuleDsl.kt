/*
 * Builds a Koin module by running the given declaration on it.
 */
package app.injectdsl

import org.koin.core.module.Module
import org.koin.dsl.module

object ModuleDsl {
    fun moduleOf(declaration: (Module) -> Unit): Module = module(moduleDeclaration = declaration)
}
