package app.batch

import androidx.lifecycle.Observer

/** An Observer that hands each value to a function; kind tells the call sites apart. */
class LiveDataObserver(
    @Suppress("unused") private val kind: Int,
    private val action: Function1<Any?, Unit>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        action.invoke(value)
    }
}
