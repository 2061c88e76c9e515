/*
 * A sequence that holds either two sequences and a pairwise transform (mode 1) or a sequence, an
 * element transformer and an iterator factory (mode 0). Because second and combiner are untyped,
 * CombiningIterator casts them according to the mode.
 */
package app.sequence

internal class CombiningSequence private constructor(
    private val mode: Int,
    internal val first: Sequence<Any>,
    internal val second: Any,
    internal val combiner: Any
) : Sequence<Any> {
    constructor(sequence1: Sequence<Any>, sequence2: Sequence<Any>, transform: (Any, Any) -> Any) :
        this(1, sequence1, sequence2, transform)

    constructor(sequence: Sequence<Any>, transformer: (Any) -> Any, iterator: (Any) -> Iterator<Any>) :
        this(0, sequence, transformer, iterator)

    override fun iterator(): Iterator<Any> = when (mode) {
        0 -> CombiningIterator(this, 0)
        else -> CombiningIterator(this, 1)
    }
}
