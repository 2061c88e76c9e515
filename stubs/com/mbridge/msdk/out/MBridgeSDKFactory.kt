// Stand-in for Mintegral's SDK factory: keeps the consent flags the app sets; no SDK runs.
package com.mbridge.msdk.out

import android.content.Context

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}

class MBridgeSDK {
    var consentStatus = 0
    var doNotTrack = false

    fun setConsentStatus(context: Context, status: Int) {
        consentStatus = status
    }

    fun setDoNotTrackStatus(value: Boolean) {
        doNotTrack = value
    }
}
