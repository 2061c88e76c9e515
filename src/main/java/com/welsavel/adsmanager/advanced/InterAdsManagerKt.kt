@file:JvmName("InterAdsManagerKt")

package com.welsavel.adsmanager.advanced

import ads.AdMobInterstitialCallback
import ads.AdUnit
import ads.AdUtils
import ads.YandexInterstitialLoadListener
import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlin.jvm.internal.Ref

fun loadInterAdForRussianRegion(
    activity: Context,
    adUnitPair: Pair<AdUnit, AdUnit>,
    reloadAd: Boolean = false,
    adLoadedCallback: (InterAdPair) -> Unit,
    adClosedCallback: () -> Unit,
    adFailedCallback: (() -> Unit)? = null,
    batchStartupAction: (() -> Unit)? = null,
) {
    loadCombinedInterAd(activity, adUnitPair, reloadAd, adLoadedCallback, adClosedCallback, adFailedCallback, batchStartupAction, regionRemoteConfigKey = "russian_region_scanner")
}

fun loadInterAd(
    activity: Context,
    adUnitPair: Pair<AdUnit, AdUnit>,
    reloadAd: Boolean,
    adLoadedCallback: ((InterAdPair) -> Unit)?,
    adClosedCallback: (() -> Unit)?,
    adFailedCallback: (() -> Unit)? = null,
    batchStartupAction: (() -> Unit)? = null,
    adMessageCallback: ((String) -> Unit)?,
    regionRemoteConfigKey: String,
) {
    val localAds = Ref.ObjectRef<String?>()
    if (AdUtils.isRussianRegion(regionRemoteConfigKey)) {
        val yandexInterAdUnit = adUnitPair.second
        val yandexAdLoader = InterstitialAdLoader(activity)
        val listener = YandexInterstitialLoadListener(
            activity,
            yandexInterAdUnit,
            regionRemoteConfigKey,
            adUnitPair,
            adFailedCallback,
            adClosedCallback,
            batchStartupAction,
            adLoadedCallback,
            adMessageCallback,
            localAds,
            reloadAd
        )
        yandexAdLoader.setAdLoadListener(listener)
        yandexAdLoader.loadAd(
            com.yandex.mobile.ads.common.AdRequestConfiguration.Builder(activity.getString(yandexInterAdUnit.adUnitIDAM)).build()
        )
        return
    }
    val admobInterAdUnit = adUnitPair.first
    com.google.android.gms.ads.interstitial.InterstitialAd.load(
        activity,
        activity.getString(admobInterAdUnit.adUnitIDAM),
        com.google.android.gms.ads.AdRequest.Builder().build(),
        AdMobInterstitialCallback(
            activity,
            admobInterAdUnit,
            regionRemoteConfigKey,
            adUnitPair,
            adFailedCallback,
            adClosedCallback,
            batchStartupAction,
            adLoadedCallback,
            adMessageCallback,
            localAds,
            reloadAd
        )
    )
}

fun showInterAd(context: Context, interAd: Any) {
    if (context is Activity) {
        if (interAd is com.google.android.gms.ads.interstitial.InterstitialAd) {
            interAd.show(context)
        } else if (interAd is com.yandex.mobile.ads.interstitial.InterstitialAd) {
            interAd.show(context)
        }
    }
}

@Keep
fun loadCombinedInterAd(
    activity: Context,
    adUnitPair: Pair<AdUnit, AdUnit>,
    reloadAd: Boolean = false,
    adLoadedCallback: ((InterAdPair) -> Unit)?,
    adClosedCallback: (() -> Unit)?,
    adFailedCallback: (() -> Unit)? = null,
    batchStartupAction: (() -> Unit)? = null,
    adMessageCallback: ((String) -> Unit)? = null,
    regionRemoteConfigKey: String,
    batchRemoteBooleanKey: String? = null
) {
    if (AdUtils.isPremium(activity) || batchRemoteBooleanKey != null && !AdUtils.adsPriceFloor(batchRemoteBooleanKey)) {
        AdUtils.logMessage("Premium User: ${AdUtils.isPremium(activity)}")
        adFailedCallback?.invoke() // Invoke the callback immediately if the ad is not to be loaded
        return
    }
    loadInterAd(
        activity,
        adUnitPair,
        reloadAd,
        adLoadedCallback,
        adClosedCallback,
        adFailedCallback,
        batchStartupAction,
        adMessageCallback,
        regionRemoteConfigKey
    )
}

/** loadInterAd under the names the show-time callbacks use when they load the next ad. */
fun reloadInterAd(
    weakContext: Context,
    adUnit: Pair<AdUnit, AdUnit>,
    isPreloadingForAfterAction: Boolean,
    onLoadedCallback: ((InterAdPair) -> Unit)?,
    onDismissedCallback: (() -> Unit)?,
    onShownCallback: (() -> Unit)?,
    onFailedToShowCallback: (() -> Unit)?,
    onImpressionCallback: ((String) -> Unit)?,
    tempAdId: String
) = loadInterAd(
    weakContext, adUnit, isPreloadingForAfterAction, onLoadedCallback, onDismissedCallback,
    onShownCallback, onFailedToShowCallback, onImpressionCallback, tempAdId
)
