package app.descriptors

import kotlin.reflect.KClass

/** Describes a serialized type by name, kind and elements. */
open class Descriptor(val serialName: String, val kind: Any, val elements: List<Descriptor>)

/** A descriptor built from a builder block. */
class BuiltDescriptor(serialName: String, kind: Any, elements: List<Descriptor>) : Descriptor(serialName, kind, elements)

/** The kind of a type whose serializer is found by context. */
object ContextualKind

/** [original] for values of [baseClass]. */
class ContextDescriptor(val original: Descriptor, val baseClass: KClass<*>) :
    Descriptor("${original.serialName}<${baseClass.simpleName}>", original.kind, original.elements)
