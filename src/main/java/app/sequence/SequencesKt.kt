/*
 * Builds sequences from these classes: empty returns the shared EmptySequence, and generate
 * returns a GeneratorSequence that starts from a fixed seed.
 */
package app.sequence

fun <T> empty(): Sequence<T> = EmptySequence

fun <T : Any> generate(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
    when (seed) {
        // A null seed produces no elements, and nextFunction is never called.
        null -> EmptySequence
        else -> GeneratorSequence(ConstantFunction(seed), nextFunction)
    }
