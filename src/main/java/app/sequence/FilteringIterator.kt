/*
 * Lazily yields the elements of the owner's sequence whose predicate result equals matchValue, so
 * one class serves both keeping and rejecting matches. state records whether the next match has
 * been searched for and found.
 */
package app.sequence

class FilteringIterator<T> (private val owner: FilteringSequence<T>) : Iterator<T> {
    val iterator = owner.sequence.iterator()

    // -1 -- next item not computed yet
    // 0 -- no more items
    // 1 -- nextItem contains the item
    var state = -1
    var nextItem: T? = null

    /**
     * Consumes source elements until one matches; if the source runs out, the state becomes done.
     */
    fun computeNext() {
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (owner.predicate(item) == owner.matchValue) {
                nextItem = item
                state = 1
                return
            }
        }
        state = 0
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            computeNext()
        return state == 1
    }

    /**
     * After returning, it clears nextItem and resets state to -1, so the next call searches again;
     * repeated calls to hasNext skip nothing.
     */
    override fun next(): T {
        if (state == -1)
            computeNext()
        if (state == 0)
            throw NoSuchElementException()
        val result = nextItem as T
        nextItem = null
        state = -1
        return result
    }
}
