package app.prefs

import app.coroutines.CoroutineScopes

import android.content.ComponentCallbacks
import android.content.SharedPreferences

/** Resolves shared preferences or their editor from the root scope of [callbacks]. */
class PreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val kind: Int
) : () -> Any? {

    /**
     * Nothing is cached, so every call repeats the container and root-scope lookup.
     */
    override fun invoke(): Any? {
        // Kinds 1, 3, 7, 8 and 11 give the editor. Every other value, including negatives and
        // numbers above 12, gives SharedPreferences. Kinds that ask for the same type behave the
        // same.
        return when (kind) {
            0 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            1 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences.Editor::class, null)
            2 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            3 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences.Editor::class, null)
            4 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            5 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            6 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            7 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences.Editor::class, null)
            8 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences.Editor::class, null)
            9 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            10 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            11 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences.Editor::class, null)
            12 -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
            else -> CoroutineScopes.containerOf(callbacks).registry.rootScope().get(null, SharedPreferences::class, null)
        }
    }
}
