package app.dispatch

import app.dispatch2.CaseLambda

/** Hands each event name in [pending] to [callback]; [listeners] holds who is registered. */
class EmptyCallback(val listeners: MutableMap<Any?, Any?>, val callback: CaseLambda, val pending: java.util.Queue<Any?>) {
    fun dispatch() {
        while (true) {
            val name = pending.poll() ?: return
            callback.invoke(name)
        }
    }
}
