// Stand-in for the Yandex banner: an empty view that loads nothing and reports the failure to its listener.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class BannerAdView(context: Context) : FrameLayout(context) {
    private var listener: BannerAdEventListener? = null

    fun setAdSize(size: BannerAdSize) {}

    fun setAdUnitId(id: String) {}

    fun setBannerAdEventListener(listener: BannerAdEventListener?) { this.listener = listener }

    /**
     * Every load fails here, posted to this view's queue, unlike the SDK, which requests a banner
     * for the set unit and size.
     */
    fun loadAd(request: AdRequest) {
        post { listener?.onAdFailedToLoad(AdRequestError(3, "no ad (stand-in)")) }
    }
}

class BannerAdSize private constructor() {
    companion object {
        @JvmStatic
        fun stickySize(context: Context, width: Int): BannerAdSize = BannerAdSize()

        @JvmStatic
        fun inlineSize(context: Context, width: Int, maxHeight: Int): BannerAdSize = BannerAdSize()
    }
}

interface BannerAdEventListener {
    fun onAdClicked()
    fun onAdFailedToLoad(adRequestError: AdRequestError)
    fun onAdLoaded()
    fun onImpression(impressionData: ImpressionData?)
    fun onLeftApplication()
    fun onReturnedToApplication()
}
