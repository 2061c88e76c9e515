package com.welsavel.adsmanager.advanced

import ads.AdUtils
import android.content.Context
import androidx.annotation.Keep
import ads.AppFlags

@Keep
data class InterAdPair(
    val interAM: com.google.android.gms.ads.interstitial.InterstitialAd? = null,
    val interAdYandex: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
) {
    fun isLoaded(): Boolean {
        return this.interAM != null || this.interAdYandex != null
    }

    fun showAd(context: Context, regionKey: String): Boolean {
        if (AdUtils.isPremium(context) || AppFlags.adShowing) return false
        if (AdUtils.isRussianRegion(regionKey)) {
            if (this.interAdYandex != null) {
                showInterAd(context, this.interAdYandex)
                return true
            }
        } else {
            if (this.interAM != null) {
                showInterAd(context, this.interAM)
                return true
            }
        }
        return false
    }
}
