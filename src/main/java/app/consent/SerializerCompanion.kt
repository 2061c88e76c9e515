/*
 * Returns SerializerCompanionSerializer from serializer(), typed as a star-projected KSerializer.
 */
package app.consent

import kotlinx.serialization.KSerializer

class SerializerCompanion {
    fun serializer(): KSerializer<*> {
        return SerializerCompanionSerializer
    }
}
