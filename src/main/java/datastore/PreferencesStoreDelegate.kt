/*
 * Lazily builds one preference store per delegate on the first property read, using the
 * application context, and caches it for every later read.
 */
package datastore

import android.content.Context
import prefsstore.PreferenceStore
import reflection.PropertyRef
import runtime.CoroutineScope
import storehandlers.CorruptionHandler

class PreferencesStoreDelegate(
    val name: String,
    val corruptionHandler: CorruptionHandler?,
    val produceMigrations: (Context) -> List<*>,
    val scope: CoroutineScope
) {
    /**
     * Volatile so the first, unlocked read sees a store that another thread has already published.
     */
    @Volatile
    var store: PreferenceStore? = null

    val lock = Any()

    operator fun getValue(thisRef: Context, property: PropertyRef): PreferenceStore {
        return store ?: synchronized(lock) {
            // Checked again under the lock so that concurrent first reads build only one store.
            // The file task receives this delegate so the file name comes from name.
            store ?: thisRef.applicationContext.let { applicationContext ->
                com.bumptech.glide.c_2.L(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope,
                    StoreTaskLambda(0, applicationContext, this)
                ).also { store = it }
            }
        }
    }
}
