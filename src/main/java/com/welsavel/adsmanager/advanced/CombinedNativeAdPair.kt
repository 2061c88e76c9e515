package com.welsavel.adsmanager.advanced

import ads.AdUtils
import ads.AdmobNativeAdViews
import ads.NativeAdViewBinder
import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
data class CombinedNativeAdPair(
    var admobNativeAd: com.google.android.gms.ads.nativead.NativeAd? = null,
    var yandexNativeAd: com.yandex.mobile.ads.nativeads.NativeAd? = null
) {
    companion object {
        fun populateAdmobNativeAd(shimmerLayout: FrameLayout, nativeAd: CombinedNativeAdPair, nativeAdView: com.google.android.gms.ads.nativead.NativeAdView) {
            shimmerLayout.removeAllViews()
            // Populate the ad views
            NativeAdViewBinder.bindAdmobAd(nativeAd.admobNativeAd!!, nativeAdView)
            // Add the ad view to the layout and show it
            shimmerLayout.addView(nativeAdView)
            shimmerLayout.visibility = FrameLayout.VISIBLE
        }
        fun populateYandexNativeAd(shimmerLayout: FrameLayout, nativeAdPair: CombinedNativeAdPair, adView: com.yandex.mobile.ads.nativeads.NativeAdView) {
            shimmerLayout.removeAllViews()
            // Populate the ad views
            NativeAdViewBinder.bindYandexAd(nativeAdPair.yandexNativeAd!!, adView)
            // Add the ad view to the layout and show it
            shimmerLayout.addView(adView)
            shimmerLayout.visibility = FrameLayout.VISIBLE
        }
    }

    fun isLoaded(): Boolean {
        return this.admobNativeAd != null || this.yandexNativeAd != null
    }

    fun populate(context: Context, viewId: Int, shimmerLayout: FrameLayout?, regionKey: String) {
        if (AdUtils.isPremium(context)) return
        if (!AdUtils.isRussianRegion(regionKey)) {
            if (this.admobNativeAd != null) {
                AdmobNativeAdViews.inflateNativeAdView(viewId, context)?.let {
                    shimmerLayout?.post { populateAdmobNativeAd(shimmerLayout, this, it) }
                }
            }
            return
        }
        if (this.yandexNativeAd != null) {
            NativeAdViewBinder.createNativeAdView(viewId, context)?.let {
                shimmerLayout?.post { populateYandexNativeAd(shimmerLayout, this, it) }
            }
        }
    }
}
