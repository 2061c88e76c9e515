/*
 * Runs in one of two modes. In mode 0, seed is called for the first value and nextFunction is
 * applied to each value until it returns null, through GeneratorIterator. In mode 1, the source
 * sequence and transformer are handed to TransformingIterator.
 */
package app.sequence

class GeneratorSequence<T : Any> private constructor(
    val mode: Int,
    val seed: Any,
    val nextFunction: (T) -> T?
) : Sequence<T> {
    constructor(sequence: Sequence<*>, transformer: (T) -> T?) : this(1, sequence, transformer)

    constructor(getInitialValue: () -> T?, getNextValue: (T) -> T?) : this(0, getInitialValue, getNextValue)

    override fun iterator(): Iterator<T> = when (mode) {
        0 ->GeneratorIterator(this)
        else -> TransformingIterator(this)
    }
}
