/*
 * A shared function object whose invoke does nothing and returns Unit.
 */
package app.batch

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
