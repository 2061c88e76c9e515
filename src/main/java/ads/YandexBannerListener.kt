/*
 * Reacts to Yandex banner events for one container. A load failure calls the optional failure
 * callback and hides the container, and a successful load shows it. An impression calls the
 * optional impression callback, while clicks and leaving or returning to the app are only logged.
 */
package ads

import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class YandexBannerListener(
    private val onFailedCallback: (() -> Unit)? = null,
    private val container: FrameLayout,
    private val onImpressionCallback: (() -> Unit)? =null,
) : BannerAdEventListener {

    override fun onAdClicked() {
        logAd("Yandex Banner Ad : onAdClicked")
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        logAd("Yandex Banner Ad : onAdFailedToLoad : " + adRequestError.code)
        onFailedCallback?.invoke()
        // loadBannerAd passes only the container, so hiding it is the only visible effect of a
        // failure in that path.
        container.visibility = View.GONE
    }

    override fun onAdLoaded() {
        container.visibility = View.VISIBLE
        logAd("Yandex Banner Ad : onAdLoaded")
    }

    override fun onImpression(impressionData: ImpressionData?) {
       onImpressionCallback?.invoke()
        logAd("Yandex Banner Ad : onAdImpression")
    }

    override fun onLeftApplication() {
        logAd("Yandex Banner Ad : onLeftApplication")
    }

    override fun onReturnedToApplication() {
        logAd("Yandex Banner Ad : onReturnedToApplication")
    }
}
