package app.histogram

/** Records histogram samples. */
fun interface HistogramDelegate {
    fun record(name: String, value: Long)
}

/** Reports samples through [delegate]. */
class HistogramReporter(val delegate: HistogramDelegate) {
    fun report(name: String, value: Long) = delegate.record(name, value)
}
