/*
 * One callback class serves three roles on the external PDF viewer, chosen by the action code.
 * Code 0 takes a Boolean; when it is true, it runs the exit callback, calls setAoaDisabled with
 * false and finishes the activity. Code 1 binds a delivered native ad, or requests a fresh one
 * when none arrived. Other codes consume a one-shot BooleanResult event. The argument is untyped,
 * so each branch casts it, and a wrong type throws ClassCastException.
 */
package app.pdf2

import ads.AdType
import ads.AdUtils
import ads.inflateNativeAdView
import ads.loadNativeAdWithDefaults
import adstate.AdHolder
import adviews.NativeAdPostAction
import com.google.android.gms.ads.nativead.NativeAd
import events.BooleanResult
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity

class NativeAdLoadCallback(
    private val activity: PdfViewExternalActivity,
    private val action: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (action) {
            0 -> {
                // Only true leads to the exit; false leaves the screen open.
                val flag = p1 as Boolean
                if (flag) {
                    AdHolder.exitCallback.invoke()
                    AdUtils.setAoaDisabled(activity, false)
                    activity.finish()
                }
                Unit
            }
            1 -> {
                val ad = p1 as NativeAd?
                val view = if (ad != null) {
                    inflateNativeAdView(R.layout.ad_unified_full_media, activity)
                } else null

                val finalAd = view  // May be null
                // post returns a Boolean, so bound is null exactly when view is null, which
                // happens only when ad is null. That is also why ad!! cannot throw inside this
                // block.
                val bound = finalAd?.let { adView ->
                    activity.binding.nativeAdContainer.post(
                        NativeAdPostAction(
                            22,
                            activity,
                            ad!!,
                            adView
                        )
                    )
                }

                // Reached only when no ad was delivered. It loads a new native ad into the same
                // container and full-media layout, with no-op loaded and failed callbacks.
                if (bound == null) {
                    loadNativeAdWithDefaults(
                        activity = activity,
                        frameLayout = activity.binding.nativeAdContainer,
                        layoutId = R.layout.ad_unified_full_media,
                        adType = AdType.NATIVE_AD,
                        onLoaded = NativeAdLoadedLogger,
                        onFailed = NativeAdFailedLogger,
                        analyticsPrefix = "reading_native"
                    )
                }
                Unit
            }
            else -> {
                val result = p1 as BooleanResult?
                if (result != null) {
                    // The event's content is taken only the first time it is seen
                    val content = if (!result.hasBeenHandled) {
                        result.hasBeenHandled = true
                        result.content
                    } else null
                    // On a repeat delivery content is null, so an event already handled never
                    // finishes the activity.
                    if (content as Boolean? == true) {
                        activity.finish()
                    }
                }
                Unit
            }
        }
    }
}
