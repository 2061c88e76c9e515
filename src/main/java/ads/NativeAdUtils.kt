/*
 * Requests native ads from AdMob or Yandex and fills their views. loadNativeAd picks the network
 * by premium status and region. loadNativeAdChecked and loadNativeAdWithDefaults gate an AdMob
 * request on premium status and a remote flag. Each loader's listeners share one mutable
 * adapter-name reference, and the bind functions map an ad's assets onto child views found by
 * resource id.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import com.welsavel.adsmanager.advanced.YandexRatingView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import kotlin.jvm.internal.Ref
import logging.AppLogger

/**
 * Shared native-ad helpers.
 */

fun createNativeAdView(layoutId: Int, context: Context): NativeAdView? {
    // This builds a Yandex NativeAdView around the inflated layout. It returns null for -1, for a
    // non-Activity context, or when inflation throws, so callers simply skip posting a view.
    return if (layoutId != -1) {
        try {
            val inflater: LayoutInflater? = (context as? Activity)?.layoutInflater
            val inflated = if (context is Activity && inflater != null) inflater.inflate(layoutId, null) else null
            if (inflated != null) NativeAdView(context).also { it.addView(inflated) } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    } else {
        null
    }
}

/**
 * Loads a Yandex native ad (second entries of the pairs) in the Russian region,
 * otherwise an AdMob native ad (first entries of the pairs).
 */
fun loadNativeAd(
    context: Context,
    layout: FrameLayout?,
    adLayoutPair: Pair<Int, Int>,
    adUnitPair: Pair<AdUnit, AdUnit>,
    onLoaded: ((CombinedNativeAdPair) -> Unit)?,
    onFailed: ((String) -> Unit)?
) {
    // Premium users never trigger a request; otherwise the region check chooses between the Yandex
    // and AdMob branches.
    if (!AdUtils.isPremium(context)) {
        if (AdUtils.isRussianRegion("russian_region_scanner")) {
            val yandexAdUnit = adUnitPair.second
            val layoutId = adLayoutPair.second
            // Both Yandex listeners share one reference: the load listener writes the adapter name
            // and the event listener reads it when logging an impression.
            val mediationName = Ref.ObjectRef<String?>()
            // The caller's onFailed goes to the event listener, which invokes it on impression
            // with "Yandex_Native". The load listener gets null, so a Yandex load failure only
            // hides the layout.
            val eventListener = YandexNativeAdEventListener(onFailed, context, yandexAdUnit, mediationName)
            val yandexListener = YandexNativeAdLoadListener(null, layout, context, layoutId, mediationName, eventListener, onLoaded)
            val loader = NativeAdLoader(context)
            loader.setNativeAdLoadListener(yandexListener)
            // The Yandex request uses the adUnitIDAM string resource of the second ad unit.
            val config = NativeAdRequestConfiguration.Builder(context.getString(yandexAdUnit.adUnitIDAM)).build()
            loader.loadAd(config)
        } else {
            val admobAdUnit = adUnitPair.first
            // No failure callback is passed, so an AdMob load error only hides the layout, while
            // onFailed is invoked on impression with "Native".
            loadAdmobNativeAd(context, layout, adLayoutPair.first, admobAdUnit, onLoaded, null, onFailed)
        }
    } else {
        // With premium, the slot is hidden and no request is made.
        layout?.setVisibility(View.GONE)
        layout?.postDelayed(DelayedAction(1, null), 10L)
    }
}

fun loadAdmobNativeAd(
    context: Context,
    layout: FrameLayout?,
    adUsed: Int?,
    adUnit: AdUnit,
    onLoaded: ((CombinedNativeAdPair) -> Unit)?,
    onFailedCallback: (() -> Unit)?,
    onFailed: ((String) -> Unit)?
) {
    // AdmobNativeLoadListener writes this once an ad loads, and AdmobNativeAdListener reads it on
    // impression.
    val mediationName = Ref.ObjectRef<String?>()
    val analytics = AppLogger.logger
    analytics.e(context.getString(adUnit.adUnitIDAM))
    // The media aspect ratio and the AdChoices placement come from the ad unit and apply only to
    // this loader.
    val builder = AdLoader.Builder(context, context.getString(adUnit.adUnitIDAM))
        .withNativeAdOptions(
            NativeAdOptions.Builder()
                .setMediaAspectRatio(adUnit.mediaAspectRatio)
                .setAdChoicesPlacement(adUnit.adChoicesPlacement).build()
        )
    // adUsed is the layout id to inflate; null or -1 means no view is posted and only onLoaded
    // fires.
    val admobListener = AdmobNativeLoadListener(adUsed, onLoaded, mediationName, context, layout)
    val adLoader = builder.forNativeAd(admobListener)
        .withAdListener(AdmobNativeAdListener(onFailedCallback, layout, onFailed, context, adUnit, mediationName))
        .build()
    adLoader.loadAd(AdRequest.Builder().build())
    analytics.e("native ad load requested")
}

fun loadNativeAdChecked(
    context: Context,
    layout: FrameLayout?,
    adUsed: Int?,
    adUnit: NativeAdUnit,
    onLoaded: ((CombinedNativeAdPair) -> Unit)?,
    onFailed: (() -> Unit)?,
    onLoadedShort: ((String) -> Unit)?,
    remoteFlagName: String?
) {
    // && binds tighter than ||, so the test is premium OR (flag given AND remote value false). A
    // null flag skips the remote check, so a non-premium user with no flag always loads.
    if (AdUtils.isPremium(context) || remoteFlagName != null && !AdUtils.getRemoteBoolean(remoteFlagName)) {
        layout?.setVisibility(View.GONE)
        // DelayedAction type 0 invokes onFailed only if it is non-null, 10 ms after the layout is
        // hidden.
        layout?.postDelayed(DelayedAction(0, onFailed), 10L)
    } else {
        loadAdmobNativeAd(context, layout, adUsed, adUnit, onLoaded, onFailed, onLoadedShort)
    }
}

/**
 * Loads without an impression callback; [remoteFlagName] is ignored when bit 0x40
 * of [defaultsMask] is set.
 */
fun loadNativeAdWithDefaults(
    context: Context,
    layout: FrameLayout?,
    adUsed: Int?,
    adUnit: NativeAdUnit,
    onLoaded: ((CombinedNativeAdPair) -> Unit)?,
    onFailed: (() -> Unit)?,
    remoteFlagName: String?,
    defaultsMask: Int
) {
    // Example: defaultsMask 0x41 gives 0x41 and 0x40 = 0x40, so null is passed and the remote flag
    // is not consulted; 0x01 gives 0 and keeps remoteFlagName.
    loadNativeAdChecked(
        context, layout, adUsed, adUnit, onLoaded, onFailed, null,
        if ((defaultsMask and 0x40) != 0) null else remoteFlagName
    )
}

/** Bind an admob-native [NativeAd] into the given AdMob native ad view. */
fun bindAdmobAd(ad: NativeAd, adView: com.google.android.gms.ads.nativead.NativeAdView) {
    // A missing media view stays null: both checks skip it and setMediaView receives null.
    val mediaView = adView.findViewById<View>(2131361879) as MediaView?
    if (mediaView != null) {
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
    }
    if (mediaView != null) {
        mediaView.setOnHierarchyChangeListener(HierarchyChangeListener(1))
    }
    adView.setMediaView(mediaView)
    adView.setHeadlineView(adView.findViewById(2131361876))
    adView.setBodyView(adView.findViewById(2131361871))
    adView.setCallToActionView(adView.findViewById(2131361872))
    adView.setIconView(adView.findViewById(2131361877))
    val headlineView = adView.getHeadlineView()
    val headline = headlineView as? TextView?
    headline?.setText(ad.getHeadline())
    val bodyView411 = adView.getBodyView() as? TextView?
    bodyView411?.setText(ad.getBody())
    val callToActionView41 = adView.getCallToActionView() as? TextView?
    callToActionView41?.setText(ad.getCallToAction())
    // Visibility 4 is View.INVISIBLE, so a missing icon still reserves its space; 0 is VISIBLE.
    if (ad.getIcon() == null) {
        adView.getIconView()?.setVisibility(4)
    } else {
        val iconView411 = adView.getIconView() as? ImageView?
        iconView411?.setImageDrawable(ad.getIcon()!!.getDrawable())
        adView.getIconView()?.setVisibility(0)
    }
    // 8 is View.GONE, so a null or blank body collapses the body view instead of leaving an empty
    // line.
    adView.getBodyView()?.setVisibility(if (ad.getBody().isNullOrBlank()) 8 else 0)
    val bodyView41 = adView.getBodyView() as? TextView?
    bodyView41?.setText(ad.getBody())
    // The advertiser view is not registered in this function, so this branch acts only on whatever
    // view the NativeAdView already holds.
    if (ad.getAdvertiser() == null) {
        adView.getAdvertiserView()?.setVisibility(8)
    } else {
        (adView.getAdvertiserView() as? TextView?)?.setText(ad.getAdvertiser())
        adView.getAdvertiserView()?.setVisibility(0)
    }
    // This is called after all assets are assigned and hands the ad to the view for impression and
    // click tracking.
    adView.setNativeAd(ad)
}

fun bindYandexAd(ad: com.yandex.mobile.ads.nativeads.NativeAd, adView: NativeAdView) {
    // Every asset is logged on its own line before binding, and StringBuilder.append prints null
    // assets as "null".
    val adAssets = ad.getAdAssets()

    val builder = StringBuilder()
    builder.append("Ad:\n")
    builder.append("age : ").append(adAssets.getAge()).append("\n")
    builder.append("body : ").append(adAssets.getBody()).append("\n")
    builder.append("callToAction : ").append(adAssets.getCallToAction()).append("\n")
    builder.append("domain : ").append(adAssets.getDomain()).append("\n")
    builder.append("favicon : ").append(adAssets.getFavicon()).append("\n")
    builder.append("feedback available : ").append(adAssets.isFeedbackAvailable()).append("\n")
    builder.append("icon : ").append(adAssets.getIcon()).append("\n")
    builder.append("media : ").append(adAssets.getMedia()).append("\n")
    builder.append("price : ").append(adAssets.getPrice()).append("\n")
    builder.append("rating : ").append(adAssets.getRating()).append("\n")
    builder.append("reviewCount : ").append(adAssets.getReviewCount()).append("\n")
    builder.append("sponsored : ").append(adAssets.getSponsored()).append("\n")
    builder.append("title : ").append(adAssets.getTitle()).append("\n")
    builder.append("warning : ").append(adAssets.getWarning()).append("\n")
    AdUtils.logAd(builder.toString())

    // Each Yandex asset slot is looked up by resource id inside adView, and the binder collects
    // them so bindNativeAd can fill them from the ad's assets.
    val nativeAdViewBinder = NativeAdViewBinder.Builder(adView)
        .setAgeView(adView.findViewById<TextView>(2131363065))
        .setBodyView(adView.findViewById<TextView>(2131363066))
        .setCallToActionView(adView.findViewById<Button>(2131363067))
        .setDomainView(adView.findViewById<TextView>(2131363068))
        .setFaviconView(adView.findViewById<ImageView>(2131363069))
        .setFeedbackView(adView.findViewById<AppCompatImageView>(2131363070))
        .setIconView(adView.findViewById<ImageView>(2131363071))
        .setMediaView(adView.findViewById<com.yandex.mobile.ads.nativeads.MediaView>(2131363072))
        .setPriceView(adView.findViewById<TextView>(2131363073))
        .setRatingView(adView.findViewById<YandexRatingView>(2131363074))
        .setReviewCountView(adView.findViewById<TextView>(2131363075))
        .setSponsoredView(adView.findViewById<TextView>(2131363076))
        .setTitleView(adView.findViewById<TextView>(2131363077))
        .setWarningView(adView.findViewById<TextView>(2131363078))
        .build()

    ad.bindNativeAd(nativeAdViewBinder)
}
