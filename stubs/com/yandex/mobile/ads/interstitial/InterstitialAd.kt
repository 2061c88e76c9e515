// Stand-in for the Yandex Mobile Ads SDK: a loaded interstitial (none is ever loaded here).
package com.yandex.mobile.ads.interstitial

import android.app.Activity

interface InterstitialAd {
    fun setAdEventListener(listener: InterstitialAdEventListener?)
    fun show(activity: Activity)
}
