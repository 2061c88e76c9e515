/*
 * Function objects that map a class reference to its serializer through
 * BatchCroppingUtils.serializerOrNull, returning null when none is found.
 */
package app.serializers

import builtins.NullableSerializerHelper
import kotlin.jvm.internal.Lambda
import reflection.KClassRef
import utils.BatchCroppingUtils

internal object ClassSerializerFactory : Lambda<Serializer?>(1), (KClassRef) -> Serializer? {
      override fun invoke(clazz: KClassRef): Serializer? {
            return BatchCroppingUtils.serializerOrNull(clazz)
      }
}

internal object NullableClassSerializerFactory : Lambda<Serializer?>(1), (KClassRef) -> Serializer? {
      override fun invoke(clazz: KClassRef): Serializer? {
            // Only a found serializer is wrapped as nullable; a missing one stays null rather than
            // failing.
            return BatchCroppingUtils.serializerOrNull(clazz)?.let { NullableSerializerHelper.nullable(it) }
      }
}
