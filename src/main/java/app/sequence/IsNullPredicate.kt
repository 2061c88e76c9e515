/*
 * A predicate that is true only for null elements.
 */
package app.sequence

internal object IsNullPredicate : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean = element == null
}
