// Stand-in for Vungle's privacy settings: keeps the GDPR and CCPA flags the app sets; no SDK runs.
package com.vungle.ads

object VunglePrivacySettings {
    var gdprConsent = false
    var ccpaOptIn = false

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String) {
        gdprConsent = optIn
    }

    @JvmStatic
    fun setCCPAStatus(optIn: Boolean) {
        ccpaOptIn = optIn
    }
}
