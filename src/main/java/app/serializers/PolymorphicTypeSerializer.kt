package app.serializers

import kotlin.reflect.KClass

/** Serializes any subclass of [baseClass]. */
class PolymorphicTypeSerializer<T : Any>(val baseClass: KClass<T>)
