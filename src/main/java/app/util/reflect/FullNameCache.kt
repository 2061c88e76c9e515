/*
 * Memoizes the JVM class name of each KClass in a concurrent map, so repeated lookups for the same
 * class reuse the stored string.
 */
package app.util.reflect

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

object FullNameCache {
    val nameCache = ConcurrentHashMap<KClass<*>, String>()

    fun KClass<*>.getFullName(): String {
        var name = nameCache[this]
        // Two threads may both miss and store the name; the second write repeats the same value.
        if (name == null) {
            name = this.java.name
            nameCache[this] = name
        }
        return name
    }

    /** [kClass]'s full name, as ProviderLambda reads it. */
    fun fullName(kClass: KClass<*>): String = kClass.getFullName()
}
