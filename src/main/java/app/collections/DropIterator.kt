package app.collections

import app.sequence.DropSequence

/** Skips the first count items of a DropSequence's source on first use. */
internal class DropIterator<T>(owner: DropSequence<T>) : Iterator<T> {
    private val iterator = owner.sequence.iterator()
    private var left = owner.count

    private fun drop() {
        while (left > 0 && iterator.hasNext()) {
            iterator.next()
            left--
        }
    }

    override fun next(): T {
        drop()
        return iterator.next()
    }

    override fun hasNext(): Boolean {
        drop()
        return iterator.hasNext()
    }
}
