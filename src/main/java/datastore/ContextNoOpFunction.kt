/*
 * Supplies a migration producer that ignores the context and always returns an empty list.
 */
package datastore

import android.content.Context

object ContextNoOpFunction : (Context) -> List<Any> {
    override fun invoke(context: Context): List<Any> = emptyList()
}
