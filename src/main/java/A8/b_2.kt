package A8

import java.io.Serializable

/**
 * Read-only list over an enum's entries; lookups go by the element's ordinal.
 */
class b_2<E : Enum<E>>(entries: Array<out E>) : AbstractList<E>(), Serializable {

  val c: Array<out E> = entries

  override val size: Int get() = c.size

  override fun contains(element: E): Boolean {
    // Relies on entries[i].ordinal == i. getOrNull turns an out-of-range ordinal into false
    // instead of an exception.
    return c.getOrNull(element.ordinal) === element
  }

  override fun get(index: Int): E {
    if (index !in c.indices) throw IndexOutOfBoundsException("index: $index, size: ${c.size}")
    return c[index]
  }

  override fun indexOf(element: E): Int {
    val ordinal = element.ordinal
    return if (c.getOrNull(ordinal) === element) ordinal else -1
  }

  /**
   * Each entry appears once, at its ordinal, so the first and last index are the same.
   */
  override fun lastIndexOf(element: E): Int = indexOf(element)
}
