// Stand-in for the Yandex native ad loader: loads nothing and reports "no fill" to its listener.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) { this.listener = listener }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(AdRequestError(4, "No fill (stand-in)")) }
    }
}

class NativeAdRequestConfiguration private constructor() {
    /**
     * The ad unit id is dropped here, while the SDK's configuration carries it into the request.
     */
    class Builder(adUnitId: String) {
        fun build(): NativeAdRequestConfiguration = NativeAdRequestConfiguration()
    }
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface NativeAdEventListener {
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(data: ImpressionData?)
}
