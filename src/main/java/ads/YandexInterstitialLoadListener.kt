/*
 * Receives the result of a Yandex interstitial load. A failure logs the error description and
 * calls onFailedCallback. A success attaches a YandexInterstitialListener built from these fields,
 * sets the shared adapter name to "Yandex" and gives the ad to onLoadedCallback in the
 * interAdYandex slot of an InterAdPair.
 */
package ads

import android.content.Context
import com.welsavel.adsmanager.advanced.InterAdPair
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import kotlin.jvm.internal.Ref

class YandexInterstitialLoadListener(
    private val context: Context,
    private val adUnit: AdUnit,
    private val adUnitId: String,
    private val adUnitPair: Pair<AdUnit, AdUnit>,
    private val onFailedCallback: (() -> Unit)? = null,
    private val onDismissedCallback: (() -> Unit)? = null,
    private val onShownCallback: (() -> Unit)? = null,
    private val onLoadedCallback: ((interAdPair: InterAdPair) -> Unit)? = null,
    private val onImpressionCallback: ((type: String) -> Unit)? = null,
    private val mediationAdapter: Ref.ObjectRef<String?>,
    private val reloadOnClose: Boolean
) : InterstitialAdLoadListener {

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        logMessage("Yandex Inter Ad : onFailedToLoad ${adRequestError.description}")
        onFailedCallback?.invoke()
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        logMessage("Yandex Inter Ad : onAdLoaded")
        // The event listener is set before the ad reaches the caller, so it is already in place
        // for any show.
        interstitialAd.setAdEventListener(
            YandexInterstitialListener(
                context,
                adUnit,
                adUnitId,
                adUnitPair,
                onDismissedCallback,
                onFailedCallback,
                onShownCallback,
                onLoadedCallback,
                onImpressionCallback,
                mediationAdapter,
                reloadOnClose
            )
        )
        // Set before onLoadedCallback runs, so the impression log already sees this name.
        mediationAdapter.element = "Yandex"
        onLoadedCallback?.invoke(InterAdPair(interAdYandex = interstitialAd))
    }
}
