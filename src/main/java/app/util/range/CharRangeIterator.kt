/*
 * Yields chars from first toward last by step. hasMore starts false when the range is empty for
 * the sign of step; for example, 'c' to 'a' with step 1 yields nothing.
 */
package app.util.range

import java.util.NoSuchElementException

class CharRangeIterator(first: Char, val last: Char, val step: Int) : CharIterator() {
    var hasMore = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0

    var nextValue = if (hasMore) first.code else last.code

    override fun hasNext(): Boolean = hasMore

    override fun nextChar(): Char {
        val value = nextValue
        // Returning last ends the iteration, and any further call throws NoSuchElementException.
        if (value == last.code) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            nextValue = value + step
        }
        return value.toChar()
    }
}
