package app.serializers

import serialcore.PlatformFlags
import serialcore.SerializerListWrapper
import serialcore.SerializerWrapper

/**
 * Holds four serializer lookup wrappers, one per factory kind: plain and nullable, by class alone
 * or by class plus type arguments. Each wrapper is built once, when the object is first used.
 */
internal object SerializerCache {
      // The platform flag selects the wrapper mode used by every cache
      val classSerializer : SerializerWrapper = if (PlatformFlags.usePrimaryCache) {
            SerializerWrapper(0, ClassSerializerFactory)
      } else {
            SerializerWrapper(1, ClassSerializerFactory)
      }
      val nullableClassSerializer : SerializerWrapper = if (PlatformFlags.usePrimaryCache)  {
            SerializerWrapper(0, NullableClassSerializerFactory)
      } else {
            SerializerWrapper(1, NullableClassSerializerFactory)
      }
      val typeListSerializer : SerializerListWrapper = if (PlatformFlags.usePrimaryCache)  {
            // SerializerListWrapper takes the factory first and the mode second, the reverse of
            // SerializerWrapper's argument order.
            SerializerListWrapper(TypeListSerializerFactory, 0)
      } else {
            SerializerListWrapper(TypeListSerializerFactory, 1)
      }

      val nullableTypeListSerializer : SerializerListWrapper = if (PlatformFlags.usePrimaryCache)  {
            SerializerListWrapper(NullableTypeListSerializerFactory, 0)
      } else {
            SerializerListWrapper(NullableTypeListSerializerFactory, 1)
      }
}
