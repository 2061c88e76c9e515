package app.modules

import org.koin.dsl.module

/** The app's Koin module, started by MyApplication. */
object AppModules {
    val main = module {
    }
}
