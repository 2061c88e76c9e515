/*
 * Two-argument factories that build a serializer for a generic class from its type arguments. Each
 * first resolves a serializer per type argument against the empty module, then combines them with
 * the class, and the nullable variant wraps the result.
 */
package app.serializers

import builtins.NullableSerializerHelper
import kotlin.jvm.internal.Lambda
import modules.SerializersModuleHolder
import reflection.KClassRef
import typeargs.TypeArgsSerializerFn
import utils.BatchCroppingUtils

internal object TypeListSerializerFactory : Lambda<Serializer?>(2), (KClassRef, List<*>) -> Serializer? {
      operator fun get(clazz: KClassRef, types: List<*>): Serializer? {
            // The `!!` turns a null result from serializersForTypes into a NullPointerException
            // instead of a null serializer.
            val serializers = BatchCroppingUtils.serializersForTypes(SerializersModuleHolder.empty, types, true)!!
            return BatchCroppingUtils.serializerForTypeArgs(clazz, serializers, TypeArgsSerializerFn(types, 1))
      }

      /**
       * invoke delegates to the get operator, so callers can use either the function-call form or
       * factory[clazz, types].
       */
      override fun invoke(clazz: KClassRef, types: List<*>): Serializer? {
            return this[clazz, types]
      }
}

internal object NullableTypeListSerializerFactory : Lambda<Serializer?>(2), (KClassRef, List<*>) -> Serializer? {
      operator fun get(clazz: KClassRef, types: List<*>): Serializer? {
            val serializers = BatchCroppingUtils.serializersForTypes(SerializersModuleHolder.empty, types, true)!!
            val serializer = BatchCroppingUtils.serializerForTypeArgs(clazz, serializers, TypeArgsSerializerFn(types, 2))
            // A missing serializer stays null; only a found one is wrapped as nullable.
            return if (serializer != null) NullableSerializerHelper.nullable(serializer) else null
      }

      override fun invoke(clazz: KClassRef, types: List<*>): Serializer? {
            return this[clazz, types]
      }
}
