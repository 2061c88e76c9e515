/*
 * A sequence that skips the first count elements of sequence and is iterated by DropIterator; a
 * negative count is rejected.
 */
package app.sequence

import app.collections.DropIterator

internal class DropSequence<T>(
    val sequence: Sequence<T>,
    val count: Int
) : Sequence<T>, DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun iterator(): Iterator<T> = DropIterator(this)

    /**
     * Chained drops add up on the base sequence, so drop(2).drop(3) becomes one DropSequence of 5.
     * If the sum overflows to a negative number, this sequence is wrapped instead.
     */
    override fun drop(n: Int): Sequence<T> = when (count + n < 0) {
        true -> DropSequence(this, n)
        else -> DropSequence(sequence, count + n)
    }
}
