/*
 * Resolves either SharedPreferences or its Editor from the Koin container reached through a
 * ComponentCallbacks, choosing which by an integer kind fixed at construction. Each invocation
 * performs a new lookup, so the result reflects whatever the container binds at call time.
 */
package app.prefs

import org.koin.android.ext.android.getKoin

import android.content.ComponentCallbacks
import android.content.SharedPreferences

/** Resolves shared preferences or their editor from the root scope of [callbacks]. */
class PreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Kinds 1, 3, 7, 8 and 11 yield the Editor, and every other value, including negatives and
        // anything above 12, yields SharedPreferences. For example, kind 7 returns the Editor,
        // while kind 13 falls to the else branch.
        return when (kind) {
            0 -> callbacks.getKoin().get<SharedPreferences>()
            1 -> callbacks.getKoin().get<SharedPreferences.Editor>()
            2 -> callbacks.getKoin().get<SharedPreferences>()
            3 -> callbacks.getKoin().get<SharedPreferences.Editor>()
            4 -> callbacks.getKoin().get<SharedPreferences>()
            5 -> callbacks.getKoin().get<SharedPreferences>()
            6 -> callbacks.getKoin().get<SharedPreferences>()
            7 -> callbacks.getKoin().get<SharedPreferences.Editor>()
            8 -> callbacks.getKoin().get<SharedPreferences.Editor>()
            9 -> callbacks.getKoin().get<SharedPreferences>()
            10 -> callbacks.getKoin().get<SharedPreferences>()
            11 -> callbacks.getKoin().get<SharedPreferences.Editor>()
            12 -> callbacks.getKoin().get<SharedPreferences>()
            else -> callbacks.getKoin().get<SharedPreferences>()
        }
    }
}
