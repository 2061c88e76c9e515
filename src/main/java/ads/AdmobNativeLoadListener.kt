/*
 * Handles a loaded AdMob native ad. When a layout id is given, it tries to inflate that layout
 * into a fresh NativeAdView and posts it with the ad onto the host layout. It then hands the ad to
 * the caller and records the mediation adapter name in the reference it shares with
 * AdmobNativeAdListener.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.jvm.internal.Ref
import ui.NativeAdPostAction

/**
 * AdMob native-ad load listener.
 *
 * Inflates [layoutId] into a [NativeAdView] and posts it to [layout], fires
 * [onLoaded] with the loaded ad and stores the mediation adapter class name.
 */
class AdmobNativeLoadListener(
    private val layoutId: Int?,
    private val onLoaded: ((CombinedNativeAdPair) -> Unit)?,
    private val mediationName: Ref.ObjectRef<String?>,
    private val context: Context,
    private val layout: FrameLayout?
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // A null layout id skips view creation entirely and -1 yields no view; in both cases only
        // the callback and the name update run.
        if (layoutId != null) {
            val view: NativeAdView? = if (layoutId != -1) {
                try {
                    val inflater: LayoutInflater? = (context as? Activity)?.layoutInflater
                    // Only an Activity's inflater is used, so any other Context gives a null view
                    // and nothing is posted.
                    val inflated = if (context is Activity && inflater != null) inflater.inflate(layoutId, null) else null
                    if (inflated != null) NativeAdView(context).also { it.addView(inflated) } else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            if (view != null && layout != null) {
                layout.post(NativeAdPostAction(10, layout, ad, view))
            }
        }
        onLoaded?.invoke(CombinedNativeAdPair(ad))
        // This is written after onLoaded runs, so that callback still sees the previous adapter
        // name.
        mediationName.element = ad.responseInfo?.mediationAdapterClassName
    }
}
