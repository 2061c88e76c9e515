package com.welsavel.adsmanager.advanced

import ads.AdUtils
import ads.AdmobNativeAdViews
import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.google.android.gms.ads.nativead.NativeAdView

@Keep
data class NativeAdPair(
    var nativeAM: com.google.android.gms.ads.nativead.NativeAd? = null,
) {
    companion object {
        fun populateNativeAd(shimmerLayout: FrameLayout, nativeAd: NativeAdPair, nativeAdView: NativeAdView) {
            shimmerLayout.removeAllViews()
            // Populate the ad views
            AdmobNativeAdViews.bindNativeAdView(nativeAd.nativeAM!!, nativeAdView)
            // Add the ad view to the layout and show it
            shimmerLayout.addView(nativeAdView)
            shimmerLayout.visibility = FrameLayout.VISIBLE
        }
    }

    fun isLoaded(): Boolean {
        return this.nativeAM != null
    }

    fun populate(context: Context, viewId: Int, shimmerLayout: FrameLayout?) {
        if (AdUtils.isPremium(context)) return
        if (this.nativeAM == null) {
            return
        }
        AdmobNativeAdViews.inflateNativeAdView(viewId, context)?.let {
            shimmerLayout?.post { populateNativeAd(shimmerLayout, this, it) }
        }
    }
}
