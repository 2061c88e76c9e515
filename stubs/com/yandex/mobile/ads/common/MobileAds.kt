// Stand-in for the Yandex Mobile Ads SDK's initialisation: completes at once.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationCompleted() }
    }
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}
