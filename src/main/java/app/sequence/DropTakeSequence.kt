package app.sequence

/** A sequence that can merge a further drop into itself. */
internal interface DropTakeSequence<T> {
    fun drop(n: Int): Sequence<T>
}
