// Stand-in for AppLovin's privacy settings: keeps the flags the app sets; no SDK runs.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    var hasUserConsent = false
    var isAgeRestrictedUser = false
    var doNotSell = false

    @JvmStatic
    fun setHasUserConsent(value: Boolean, context: Context) {
        hasUserConsent = value
    }

    @JvmStatic
    fun setIsAgeRestrictedUser(value: Boolean, context: Context) {
        isAgeRestrictedUser = value
    }

    @JvmStatic
    fun setDoNotSell(value: Boolean, context: Context) {
        doNotSell = value
    }
}
