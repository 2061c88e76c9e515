/*
 * A shared no-op Unit function for places where a callback is required but nothing should happen.
 */
package app.prefs

object EmptyUnitFunction : () -> Unit {
    override fun invoke() {}
}
