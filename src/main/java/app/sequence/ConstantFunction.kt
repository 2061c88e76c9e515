/*
 * A zero-argument function that returns the same stored value on every call.
 */
package app.sequence

internal class ConstantFunction<T> (val value: T) : Function0<T> {
    override fun invoke(): T = value
}
