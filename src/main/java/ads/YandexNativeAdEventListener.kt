/*
 * Reacts to events of a loaded Yandex native ad. Clicks and leaving or returning to the app are
 * only logged. An impression reports the "Yandex_Native" tag to the caller and logs the ad unit id
 * with the adapter name.
 */
package ads

import android.content.Context
import logging.AppLogger
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import kotlin.jvm.internal.Ref

/**
 * Yandex native-ad event listener.
 */
class YandexNativeAdEventListener(
    private val onLoaded: ((String) -> Unit)?,
    private val context: Context,
    private val adUnit: AdUnit,
    private val adapterName: Ref.ObjectRef<String?>
) : NativeAdEventListener {
    override fun onAdClicked() {
        AdUtils.logAd("Yandex Native Ad : onAdClicked")
    }

    override fun onLeftApplication() {
        AdUtils.logAd("Yandex Native Ad : onLeftApplication")
    }

    override fun onReturnedToApplication() {
        AdUtils.logAd("Yandex Native Ad : onReturnedToApplication")
    }

    override fun onImpression(data: ImpressionData?) {
        AdUtils.logAd("Yandex Native Ad : onImpression")
        onLoaded?.invoke("Yandex_Native")
        // adapterName already holds "Yandex" here, because the load listener sets it before
        // attaching this listener.
        AppLogger.logAd("Yandex_Native impression: ${context.getString(adUnit.adUnitIDAM)} ${adapterName.element}")
    }
}
