package app.common

import app.inject.Provider

/**
 * Provides lazy initialization of values.
 */
class LazyProvider<T>(
    val mode: Int,
    init: () -> T
) : Provider<T> {
    /**
     * Created on the first get() and kept; lazy() is synchronized by default, so init runs once.
     */
    val lazyValue: Lazy<T> = lazy(init)

    override fun get(): T {
        // Every mode resolves the same lazily created value
        return when (mode) {
            0 -> lazyValue.value
            else -> lazyValue.value
        }
    }
}
