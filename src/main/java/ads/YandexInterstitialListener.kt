/*
 * Handles show-time events of a Yandex interstitial in the same way as AdMobFullScreenCallback.
 * Dismissal and show failure run the caller's callback and, if reloadOnClose is set, pass the unit
 * pair, unit id and the same callbacks to reloadInterAd. YandexInterstitialLoadListener attaches
 * this listener when a load succeeds and sets the shared mediationAdapter reference to "Yandex" at
 * that point; the impression handler reads it later.
 */
package ads

import android.content.Context
import com.welsavel.adsmanager.advanced.InterAdPair
import com.welsavel.adsmanager.advanced.reloadInterAd
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlin.jvm.internal.Ref

class YandexInterstitialListener(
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
) : InterstitialAdEventListener {

    override fun onAdClicked() {
    }

    /**
     * The callback runs before the reload. isPreloadingForAfterAction is always true here, because
     * it copies reloadOnClose inside the check.
     */
    override fun onAdDismissed() {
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

    override fun onAdFailedToShow(adError: AdError) {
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
     * Unlike the AdMob handler, the label passed to the caller includes the unit name. The logged
     * id still comes from the adUnitIDAM string resource.
     */
    override fun onAdImpression(impressionData: ImpressionData?) {
        onImpressionCallback?.invoke("Yandex_Interstitial--  -- ${adUnit.adUnitName}")
        logAdImpression("Interstitial", context.getString(adUnit.adUnitIDAM), mediationAdapter.element)
    }

    override fun onAdShown() {
    }
}
