/*
 * Returns a list's first item, or null when the list is empty.
 */
package app.collections

object ListUtils {
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
}
