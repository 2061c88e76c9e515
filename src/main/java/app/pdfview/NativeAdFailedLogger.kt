package app.pdfview

/**
 * Callback for a failed native ad load. It takes no arguments and does nothing.
 */
object NativeAdFailedLogger : Function0<Unit> {
    override fun invoke() {
        // Nothing to do when the native ad fails to load.
    }
}
