package app.sequence

internal class GeneratorIterator<T : Any>(private val owner: GeneratorSequence<T>) : Iterator<T> {
    var nextValue: T? = null

    var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

    /**
     * The first call uses the seed; each later call passes the previous value to nextFunction. A
     * null result ends the sequence for good.
     */
    private fun calcNext() {
        nextValue = when (nextState == -2) {
            true -> (owner.seed as () -> T?).invoke()
            else -> (owner.nextFunction as (T) -> T?).invoke(nextValue!!)
        }
        nextState = when (nextValue == null) {
            true -> 0
            else -> 1
        }
    }

    override fun hasNext(): Boolean {
        // A negative state means the value isn't computed yet, so hasNext may call the function
        // once.
        if (nextState < 0) {
            calcNext()
        }
        return nextState == 1
    }

    override fun next(): T {
        if (nextState < 0) {
            calcNext()
        }
        // The sequence is exhausted once a null has been produced.
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextValue as T

        // nextValue is kept: it seeds the next call to nextFunction

        nextState = -1
        return result
    }
}
