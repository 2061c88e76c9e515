package lanbenia

/**
 * A shared, stateless failure callback; invoking it does nothing.
 */
object NativeAdFailureLogger : () -> Unit {
    override fun invoke() {
        // Native ad load failures are ignored.
    }
}
