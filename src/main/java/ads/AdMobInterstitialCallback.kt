/*
 * Receives the result of an AdMob interstitial load. A failure only logs and calls
 * onFailedCallback. A success attaches an AdMobFullScreenCallback built from this object's own
 * fields, records the mediation adapter in the shared reference and hands the ad to
 * onLoadedCallback, wrapped in an InterAdPair.
 */
package ads

import android.content.Context
import com.welsavel.adsmanager.advanced.InterAdPair
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.jvm.internal.Ref

class AdMobInterstitialCallback(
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
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        logMessage("Admob Inter Ad : onAdFailedToLoad ${loadAdError.message}")
        onFailedCallback?.invoke()
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        logMessage("Admob Inter Ad : onAdLoaded -- ${adUnit.adUnitName}")
        // The full-screen callback is attached before the ad reaches the caller, so the ad already
        // carries it when the caller gets it.
        ad.fullScreenContentCallback = AdMobFullScreenCallback(
            context = context,
            adUnit = adUnit,
            adUnitId = adUnitId,
            adUnitPair = adUnitPair,
            onDismissedCallback = onDismissedCallback,
            onFailedToShowCallback = onShownCallback,
            onShownCallback = onFailedCallback,
            onLoadedCallback = onLoadedCallback,
            onImpressionCallback = onImpressionCallback,
            reloadOnClose = reloadOnClose,
            mediationAdapter = mediationAdapter
        )
        // Written before onLoadedCallback runs. The impression handler later reads this same
        // reference, so reversing the order could let an ad shown inside the callback log an
        // earlier value.
        mediationAdapter.element = ad.responseInfo.mediationAdapterClassName
        onLoadedCallback?.invoke(InterAdPair(interAM = ad))
    }
}
