package app.observers

/** Walks a copy of [listeners], so a listener may add or remove listeners while it runs. */
class ListenerListIterator(listeners: List<Any?>) : Iterator<Any?> {
    private val items = listeners.toList().iterator()

    override fun hasNext(): Boolean = items.hasNext()

    override fun next(): Any? = items.next()
}
