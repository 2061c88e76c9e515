/*
 * Iterates a CombiningSequence in one of two modes chosen by the owner. In mode 1 it walks both
 * sequences in step and merges each pair with the combiner, stopping when either sequence runs
 * out. In mode 0 it maps each element of first through the second function and then through the
 * combiner into an inner iterator, and it yields from these inner iterators in turn, skipping
 * empty ones.
 */
package app.sequence

internal class CombiningIterator(
    private val owner: CombiningSequence,
    private val mode: Int
) : Iterator<Any> {
    private val firstIterator: Iterator<Any> = owner.first.iterator()
    private var secondIterator: Iterator<Any>? = when (mode) {
        1 -> (owner.second as Sequence<Any>).iterator()
        else -> null
    }
    /**
     * Drops an exhausted inner iterator, then pulls from first until an element gives a non-empty
     * inner iterator. For example, if first holds a and b, a gives nothing and b gives x, the only
     * element yielded is x.
     */
    private fun advance(): Boolean {
        if (secondIterator?.hasNext() == false) {
            secondIterator = null
        }
        while (secondIterator == null) {
            if (firstIterator.hasNext()) {
                val element = firstIterator.next()
                val nextIterator =
                    (owner.combiner as (Any) -> Iterator<Any>).invoke((owner.second as (Any) -> Any).invoke(element))
                if (nextIterator.hasNext()) {
                    secondIterator = nextIterator
                    break
                }
            } else {
                return false
            }
        }
        return true
    }

    override fun hasNext(): Boolean = when (mode) {
        0 -> advance()
        else -> firstIterator.hasNext() && secondIterator!!.hasNext()
    }
    override fun next(): Any = when (mode) {
        0 ->
            when (advance()) {
                true -> secondIterator!!.next()
                else -> throw NoSuchElementException()
            }
        else ->
            (owner.combiner as (Any, Any) -> Any).invoke(
                firstIterator.next(),
                secondIterator!!.next()
            )
    }
}
