package ads

import app.common.MainThreads

/**
 * Runnable posted to a layout. Types 0 and 1 run [action] only when present,
 * the other types require it.
 */
class DelayedAction(private val type: Int, private val action: (() -> Unit)?) : Runnable {
    /**
     * Types 0 and 1 do nothing when action is null, so they can be posted with no callback.
     */
    override fun run() {
        when (type) {
            0 -> {
                action?.invoke()
            }

            1 -> {
                action?.invoke()
            }

            // From type 2 on, a null action throws NullPointerException.
            2 -> {
                action!!()
            }

            else -> {
                MainThreads.mainHandler
                action!!()
            }
        }
    }
}
