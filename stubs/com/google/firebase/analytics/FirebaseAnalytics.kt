// Stand-in for Firebase Analytics: records nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun setUserProperty(name: String, value: String?) {}

    fun logEvent(name: String, params: Bundle?) {}

    companion object {
        /**
         * Each call makes a new object here, whereas Firebase returns one shared instance.
         */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = FirebaseAnalytics()
    }
}
