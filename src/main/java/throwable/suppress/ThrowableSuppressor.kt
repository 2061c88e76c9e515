/*
 * Adds an exception as suppressed to another via reflection, doing nothing when the method is
 * absent.
 */
package throwable.suppress

open class ThrowableSuppressor() {

    constructor(i: Int) : this()

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val suppressor = SuppressionMethods.addSuppressedMethod
        if (suppressor != null)
            suppressor.invoke(cause, exception)
    }
}
