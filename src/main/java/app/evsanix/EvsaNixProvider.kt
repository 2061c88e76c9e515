/*
 * Builds the injection component for a context from one set of dependencies shared across
 * instances. The companion's initializer builds those dependencies once from a ConfigBuilder
 * before any instance is created. Each new EvsaNixProvider then gets its own component from that
 * shared set, and instance is a volatile slot that holds one of them.
 */
package app.evsanix

import android.content.Context
import app.config.ConfigBuilder
import app.defaults.DefaultConfig
import app.inject.Provider
import com.yandex.div.core.dagger.DivKitComponent
import com.yandex.div.core.dagger.`Yatagan$DivKitComponent`
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import V6.d_2

class EvsaNixProvider(context: Context, sharedDependencies: EvsaNixDependencies) {
    @JvmField
    val component: DivKitComponent

    init {
        // Only the application context goes to the builder, so an activity passed in as context is
        // not handed to the component.
        val builder = `Yatagan$DivKitComponent`.builder().b(context.applicationContext)
        builder.a(sharedDependencies)
        component = builder.build()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: EvsaNixProvider? = null

        @JvmField
        val defaultConfig = DefaultConfig()

        @JvmField
        val sharedDependencies: EvsaNixDependencies

        init {
            val builder = ConfigBuilder(24)
            // The nullable casts let an unset builder field pass through as null, but a field of
            // some other type throws ClassCastException during class initialization.
            val cacheProvider = builder.cacheProvider as Provider<*>?
            // Falls back to a single-thread executor when none is configured
            val executor = builder.executor as ExecutorService? ?: Executors.newSingleThreadExecutor()
            val fallbackProvider = builder.fallbackProvider as Provider<*>?
            @Suppress("UNCHECKED_CAST")
            val divDataProvider = builder.divDataProvider as Provider<d_2>?
            sharedDependencies = EvsaNixDependencies(cacheProvider, executor, fallbackProvider, divDataProvider)
        }
    }
}
