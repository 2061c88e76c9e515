/*
 * Returns VariantSerializer from serializer(), typed as a star-projected KSerializer.
 */
package app.consent

import kotlinx.serialization.KSerializer

class VariantCompanion {
    fun serializer(): KSerializer<*> {
        return VariantSerializer
    }
}
