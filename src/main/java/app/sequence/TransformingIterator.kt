package app.sequence

/** Walks the source sequence of a mode-1 GeneratorSequence, passing each item through its transformer. */
@Suppress("UNCHECKED_CAST")
internal class TransformingIterator<T : Any>(owner: GeneratorSequence<T>) : Iterator<T> {
    private val iterator = (owner.seed as Sequence<T>).iterator()
    private val transformer = owner.nextFunction

    override fun next(): T = transformer(iterator.next()) as T

    override fun hasNext(): Boolean = iterator.hasNext()
}
