/*
 * Handles the outcome of a Yandex native ad request. A failure hides and empties the host layout.
 * A loaded ad is wrapped in an inflated view, posted to the layout, tagged with the adapter name,
 * wired to the event listener and handed to the caller.
 */
package ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import kotlin.jvm.internal.Ref
import ui.NativeAdPostAction

class YandexNativeAdLoadListener(
    private val onFailed: (() -> Unit)?,
    private val layout: FrameLayout?,
    private val context: Context,
    private val layoutId: Int,
    private val adapterName: Ref.ObjectRef<String?>,
    private val eventListener: YandexNativeAdEventListener,
    private val onLoaded: ((CombinedNativeAdPair) -> Unit)?
) : NativeAdLoadListener {
    override fun onAdFailedToLoad(error: AdRequestError) {
        AdUtils.logAd("Yandex Native Ad : onAdFailedToLoad ${error.code} -> ${error.description}")
        onFailed?.invoke()
        layout?.setVisibility(View.GONE)
        layout?.removeAllViews()
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        AdUtils.logAd("Yandex Native Ad : onAdLoaded")
        // This is null when layoutId is -1, the context is not an Activity or inflation fails; the
        // ad is still delivered below.
        val inflateView = createNativeAdView(layoutId, context)
        if (inflateView != null) {
            layout?.post(NativeAdPostAction(11, layout, nativeAd, inflateView))
        }
        // The name is set before the event listener is attached, so the impression log includes
        // it.
        adapterName.element = "Yandex"
        nativeAd.setNativeAdEventListener(eventListener)
        // The first slot of the pair is null because it holds the AdMob ad.
        onLoaded?.invoke(CombinedNativeAdPair(null, nativeAd))
    }
}
