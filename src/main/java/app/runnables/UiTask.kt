package app.runnables

import ads.bindNativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity

/** Kind 24: shows a loaded native ad in the outside viewer's ad container. */
class UiTask(val kind: Int, val activity: PdfViewOutSideActivity, val nativeAd: NativeAd, val adView: NativeAdView) : Runnable {
    override fun run() {
        nativeAd.bindNativeAdView(adView)
        val container = activity.binding.nativeAdContainer
        container.removeAllViews()
        container.addView(adView)
    }
}
