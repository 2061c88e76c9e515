package ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView

/** The native-ad view functions of NativeAdUtils.kt as CombinedNativeAdPair names them. */
object NativeAdViewBinder {
    fun createNativeAdView(layoutId: Int, context: Context): NativeAdView? = ads.createNativeAdView(layoutId, context)

    fun bindAdmobAd(ad: NativeAd, adView: com.google.android.gms.ads.nativead.NativeAdView) = ads.bindAdmobAd(ad, adView)

    fun bindYandexAd(ad: com.yandex.mobile.ads.nativeads.NativeAd, adView: NativeAdView) = ads.bindYandexAd(ad, adView)
}

/** NativeAdKt.kt's functions as CombinedNativeAdPair and NativeAdPair name them. */
object AdmobNativeAdViews {
    fun inflateNativeAdView(layoutId: Int, context: Context) = context.inflateNativeAdView(layoutId)

    fun bindNativeAdView(ad: NativeAd, adView: com.google.android.gms.ads.nativead.NativeAdView) = ad.bindNativeAdView(adView)
}
