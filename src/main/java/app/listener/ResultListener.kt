package app.listener

import app.outcome.Result

/** Hears a result that CallbackRunnable hands on. */
fun interface ResultListener {
    fun onResult(result: Result)
}
