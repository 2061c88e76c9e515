/*
 * Presents an enum's entries array as a read-only list. Membership and index lookups treat the
 * element's ordinal as its index and compare by identity, so each costs one array access instead
 * of a scan.
 */
package collections

import java.io.Serializable

/**
 * Read-only list over an enum's entries; lookups go by the element's ordinal.
 */
class EnumEntriesList<E : Enum<E>>(entries: Array<out E>) : AbstractList<E>(), Serializable {

  val entries: Array<out E> = entries

  override val size: Int get() = entries.size

  override fun contains(element: E): Boolean {
    // An ordinal past the end of the array gives null here, so the result is false rather than an
    // exception.
    return entries.getOrNull(element.ordinal) === element
  }

  override fun get(index: Int): E {
    if (index !in entries.indices) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
    return entries[index]
  }

  override fun indexOf(element: E): Int {
    val ordinal = element.ordinal
    return if (entries.getOrNull(ordinal) === element) ordinal else -1
  }

  override fun lastIndexOf(element: E): Int = indexOf(element)
}
