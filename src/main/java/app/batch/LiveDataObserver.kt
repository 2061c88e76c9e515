package app.batch

import androidx.lifecycle.Observer

/** An Observer that hands each value to a function; kind tells the call sites apart. */
class LiveDataObserver(
    @Suppress("unused") private val kind: Int,
    private val action: Function1<*, *>
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (action as Function1<Any?, Any?>).invoke(value)
    }
}
