// Stand-in for the AppsFlyer SDK: records nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    fun setDebugLog(enabled: Boolean) {}

    fun start(context: Context, devKey: String) {}

    /**
     * Sends nothing here, unlike the SDK, which reports the event to AppsFlyer.
     */
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>) {}

    companion object {
        private val INSTANCE = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = INSTANCE
    }
}
