package app.lambdas

import app.descriptors.Descriptor
import app.serializers.PolymorphicTypeSerializer

/** Kind 3: the elements of a polymorphic descriptor, the type's name and its value. */
class PolymorphicBuilderLambda(val serializer: PolymorphicTypeSerializer<*>, val kind: Int) : () -> List<Descriptor> {
    override fun invoke(): List<Descriptor> = listOf(
        Descriptor("type", "string", emptyList()),
        Descriptor("value", "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>", emptyList())
    )
}
