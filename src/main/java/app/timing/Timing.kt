package app.timing

import org.koin.core.time.measureDuration

object Timing {
    /** How long [block] takes, in milliseconds. */
    fun measureMillis(block: () -> Unit): Double = measureDuration(block)
}
