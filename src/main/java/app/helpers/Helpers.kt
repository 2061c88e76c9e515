package app.helpers

import app.descriptors.Descriptor
import app.model.ValueHolder

object Helpers {
    /** A descriptor's hash: its name's, combined with each element's. */
    fun hashOf(descriptor: Descriptor, elements: List<Descriptor>): Int =
        elements.fold(descriptor.serialName.hashCode()) { hash, element -> 31 * hash + element.serialName.hashCode() }

    fun evaluate(holder: ValueHolder): Any? = holder.compute()
}
