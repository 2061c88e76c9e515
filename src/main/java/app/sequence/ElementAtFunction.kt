/*
 * Always throws IndexOutOfBoundsException, whatever index invoke receives; the message reports the
 * index given to the constructor.
 */
package app.sequence

internal class ElementAtFunction(private val index: Int) : Function1<Int, Nothing> {
    override fun invoke(index: Int): Nothing = elementAt(index)

    fun elementAt(index: Int): Nothing {
        throw IndexOutOfBoundsException("Sequence doesn't contain element at index ${this.index}.")
    }
}
