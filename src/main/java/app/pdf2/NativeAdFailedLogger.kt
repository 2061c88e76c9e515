/*
 * A callback that does nothing when the reading-screen native ad fails.
 */
package app.pdf2

object NativeAdFailedLogger : () -> Unit {
    override fun invoke() {
    }
}
