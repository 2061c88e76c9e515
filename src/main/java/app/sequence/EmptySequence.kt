/*
 * A sequence with no elements, iterated by EmptyIterator; dropping from it returns the same
 * object.
 */
package app.sequence

import app.collections.EmptyIterator

internal object EmptySequence : Sequence<Nothing>, DropTakeSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator

    override fun drop(n: Int): Sequence<Nothing> = this
}
