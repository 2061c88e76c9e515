/*
 * Receives either a document or a native ad pair, depending on the mode fixed at construction.
 * Mode 0 writes the document's title into the title view; any other mode renders an ad that has
 * already loaded into the ad container, or starts a new load when it receives null.
 */
package app.share

import ads.AdType
import ads.AdUtils
import ads.loadNativeAd
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.share.ShareActivity
import hm.scanner.two.arr.R

/** Mode 0 shows a document's title; any other mode fills the ad container with a loaded native ad or loads a new one. */
class ShareAdOrTitleHandler(
    @JvmField val activity: ShareActivity,
    @JvmField val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null document or a null title leaves the title view as it was.
                val pDoc = value as Document?
                if (pDoc != null) {
                    val pTitle = pDoc.title
                    if (pTitle != null) {
                        activity.binding.titleView.text = pTitle
                    }
                }
            }
            else -> {
                val list = value as CombinedNativeAdPair?
                if (list != null) {
                    // The region check on the same key chooses the Yandex or AdMob layout that is
                    // passed to populate.
                    val layout = if (AdUtils.isRussianRegion("russian_region_scanner")) R.layout.native_ad_yandex else R.layout.native_ad_admob
                    list.populate(activity, layout, activity.binding.adContainer, "russian_region_scanner")
                } else {
                    // Layouts and ad types are paired AdMob first, Yandex second.
                    loadNativeAd(
                        activity, activity.binding.adContainer,
                        Pair(R.layout.native_ad_admob, R.layout.native_ad_yandex),
                        Pair(AdType.NATIVE_AD_CREATE, AdType.YANDEX_NATIVE_AD_CREATE),
                        ShareLogLambda.NATIVE_AD_LOADED_ALT, ShareLogLambda.STRING_SINK_ALT
                    )
                }
            }
        }
    }
}
