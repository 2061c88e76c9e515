/*
 * Polymorphic serializer for a base class whose descriptor is built on first access through
 * descriptorLazy, not when the serializer is constructed.
 */
package app.serializers

import app.dispatch2.ProviderLambda
import descriptors.SerialDescriptor
import lazyinit.LazyFactory
import lazyinit.LazyMode
import listutil.EmptyList
import reflection.KClassRef
import serialcore.AbstractSerializer

class PolymorphicSerializer(
      val baseClass: KClassRef
) : AbstractSerializer() {
      override val descriptor: SerialDescriptor
            get() = descriptorLazy.value as SerialDescriptor

      val items: EmptyList = EmptyList.INSTANCE

      val descriptorLazy = LazyFactory.create(LazyMode.PUBLICATION, ProviderLambda(this, 18))

      override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
