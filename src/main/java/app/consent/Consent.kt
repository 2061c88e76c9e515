/*
 * Serializable consent model holding CCPA, GDPR and COPPA values, each encoded by its own named
 * serializer, under a fixed serial name.
 */
package app.consent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.vungle.ads.internal.model.RtbTokens.Consent")
data class Consent(

    @Serializable(with = CcpaSerializer::class)
    val ccpa: Ccpa,

    @Serializable(with = GdprSerializer::class)
    val gdpr: Gdpr,

    @Serializable(with = CoppaSerializer::class)
    val coppa: Coppa,
)
