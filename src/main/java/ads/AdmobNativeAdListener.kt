/*
 * Handles AdMob lifecycle events for one native ad request. A load failure hides and empties the
 * host layout. An impression reports the "Native" tag to the caller and logs the unit id with the
 * adapter name that AdmobNativeLoadListener stored in the shared reference.
 */
package ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref
import logging.AppLogger

/**
 * AdMob ad listener for native ads — hides the layout on failure and reports
 * impressions with the ad unit id and the mediation adapter name.
 */
class AdmobNativeAdListener(
    private val onFailed: (() -> Unit)?,
    private val layout: FrameLayout?,
    private val onLoaded: ((String) -> Unit)?,
    private val context: Context,
    private val adUnit: AdUnit,
    private val adapterName: Ref.ObjectRef<String?>
) : AdListener() {
    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        AdUtils.logAd("Native Ad : onAdFailedToLoad ${errorCode.code}, ${errorCode.message}")
        onFailed?.invoke()
        // GONE collapses the slot so no blank space remains, and removing the children drops any
        // view already posted into it.
        layout?.setVisibility(View.GONE)
        layout?.removeAllViews()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdUtils.logAd("Native Ad : onAdImpression")
        onLoaded?.invoke("Native")
        AppLogger.logAd("Native impression: ${context.getString(adUnit.adUnitIDAM)} ${adapterName.element}")
    }

    override fun onAdClosed() {
        AdUtils.logAd("Native Ad : onAdClosed")
        AppLogger.logger.e("onAdClosed ")
    }
}
