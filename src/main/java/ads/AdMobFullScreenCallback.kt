/*
 * Reacts to the full-screen events of an AdMob interstitial after AdMobInterstitialCallback
 * attaches it on a successful load. Dismissal and show failure each run the caller's callback.
 * When reloadOnClose is set, they then pass the same unit pair, unit id and callbacks to
 * reloadInterAd, so the next ad is wired up the same way. The impression handler reads
 * mediationAdapter, a reference shared with the load callback, which fills it before handing the
 * ad to the caller.
 */
package ads

import android.content.Context
import com.welsavel.adsmanager.advanced.InterAdPair
import com.welsavel.adsmanager.advanced.reloadInterAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class AdMobFullScreenCallback(
    private val context: Context,
    private val adUnit: AdUnit,
    private val adUnitId: String,
    private val adUnitPair: Pair<AdUnit, AdUnit>,
    private val onDismissedCallback: (() -> Unit)? = null,
    private val onShownCallback: (() -> Unit)? = null,
    private val onFailedToShowCallback: (() -> Unit)? = null,
    private val onLoadedCallback: ((interAdPair: InterAdPair) -> Unit)? = null,
    private val onImpressionCallback: ((type: String) -> Unit)? = null,
    private val mediationAdapter: Ref.ObjectRef<String?>,
    private val reloadOnClose: Boolean
) : FullScreenContentCallback() {

    /**
     * The caller's callback runs before the reload is requested. isPreloadingForAfterAction is
     * always true in this branch, because it copies reloadOnClose inside the check.
     */
    override fun onAdDismissedFullScreenContent() {
        logMessage("Admob Inter Ad : onAdDismissedFullScreenContent -- ${adUnit.adUnitName}")
        onDismissedCallback?.invoke()
        if (reloadOnClose) reloadInterAd(
            weakContext = context,
            adUnit = adUnitPair,
            isPreloadingForAfterAction = reloadOnClose,
            onLoadedCallback = onLoadedCallback,
            onDismissedCallback = onDismissedCallback,
            onShownCallback = onShownCallback,
            onFailedToShowCallback = onFailedToShowCallback,
            onImpressionCallback = onImpressionCallback,
            tempAdId = adUnitId
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        logMessage("Admob Inter Ad : onAdFailedToShowFullScreenContent")
        onFailedToShowCallback?.invoke()
        if (reloadOnClose) reloadInterAd(
            weakContext = context,
            adUnit = adUnitPair,
            isPreloadingForAfterAction = reloadOnClose,
            onLoadedCallback = onLoadedCallback,
            onDismissedCallback = onDismissedCallback,
            onShownCallback = onShownCallback,
            onFailedToShowCallback = onFailedToShowCallback,
            onImpressionCallback = onImpressionCallback,
            tempAdId = adUnitId
        )
    }

    /**
     * Reports the fixed type "Interstitial" to the caller. It then logs the AdMob unit id,
     * resolved from a string resource, together with the adapter name the load step stored.
     */
    override fun onAdImpression() {
        super.onAdImpression()
        logMessage("Admob Inter Ad : onAdImpression  -- ${adUnit.adUnitName}")
        onImpressionCallback?.invoke("Interstitial")
        logAdImpression("Interstitial", context.getString(adUnit.adUnitIDAM), mediationAdapter.element)
    }

    override fun onAdShowedFullScreenContent() {
        logMessage("Admob Inter Ad : onAdShowedFullScreenContent-- ${adUnit.adUnitName}")
    }
}
