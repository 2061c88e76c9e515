/*
 * Holds an optional AdMob and an optional Yandex app-open ad and shows at most one of them. Each
 * showAd returns false at once when AdHelper.a(context) is true. Otherwise AdHelper.e(regionKey)
 * selects the Yandex ad, or else the AdMob ad, and the selected ad goes to AdShower.b. The result
 * is true only if the selected ad is non-null, and there is no fallback to the other ad.
 */
package hm.scanner.two.arr.util.splashaoa

import D8.a_2 as FullScreenCallback
import D8.c_2 as AdShower
import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.ads.appopen.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAd as YandexAppOpenAd
import i2.f_2 as AdHelper

@Keep
data class SplashAppOpenAdPair(
    val admobAppOpenAd: AppOpenAd? = null,
    val yandexAppOpenAd: YandexAppOpenAd? = null
) {
    fun isAdLoaded(): Boolean {
        // This can be true while showAd still returns false, when only the unselected ad is
        // present.
        return admobAppOpenAd != null || yandexAppOpenAd != null
    }

    fun showAd(
        context: Context,
        regionKey: String,
        onAdShowed: (() -> Unit)?,
        onAdDismissed: (() -> Unit)?,
    ): Boolean {
        if (AdHelper.a(context)) return false
        var isShown = false
        when {
            AdHelper.e(regionKey) -> yandexAppOpenAd?.also {
                AdShower.b(context, it)
                isShown = true
            }

            else -> admobAppOpenAd?.also {
                // Only the AdMob path attaches the show and dismiss callbacks.
                it.setFullScreenContentCallback(
                    FullScreenCallback(onAdShowed, onAdDismissed, 1)
                )
                AdShower.b(context, it)
                isShown = true
            }
        }
        return isShown
    }

    fun showAd(
        context: Context,
        regionKey: String,
    ): Boolean {
        if(AdHelper.a(context)) return false
        var shown = false
        when {
            AdHelper.e(regionKey) -> yandexAppOpenAd?.also {
                AdShower.b(context, it)
                shown = true
            }

            else -> admobAppOpenAd?.also {
                AdShower.b(context, it)
                shown = true
            }
        }
        return shown
    }
}
