package ui

import ads.bindAdmobAd
import ads.bindYandexAd
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Shows a loaded native ad in [layout]: kind 10 an AdMob ad, 11 a Yandex ad, bound into [adView]. */
class NativeAdPostAction(
    private val kind: Int,
    private val layout: FrameLayout,
    private val ad: Any,
    private val adView: FrameLayout
) : Runnable {
    override fun run() {
        layout.removeAllViews()
        if (kind == 10) {
            bindAdmobAd(ad as NativeAd, adView as NativeAdView)
        } else {
            bindYandexAd(ad as com.yandex.mobile.ads.nativeads.NativeAd, adView as com.yandex.mobile.ads.nativeads.NativeAdView)
        }
        layout.addView(adView)
        layout.visibility = View.VISIBLE
    }
}
