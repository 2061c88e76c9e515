/*
 * A sequence whose iterators keep the elements of sequence for which predicate returns matchValue.
 */
package app.sequence

class FilteringSequence<T>(
    val sequence: Sequence<T>,
    val matchValue: Boolean,
    val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteringIterator(this)
}
