/*
 * Shared ad helpers: premium and app-open flags kept in default shared preferences, a Yandex
 * banner loader for a FrameLayout, a boolean read from remote config with a primary and a fallback
 * source, and a region check. The region answer is cached in a top-level variable, so after its
 * first computation it stays fixed for the process unless cachedRegionResult is reset. The AdUtils
 * object forwards to these extension functions so that callers can reach them as static methods.
 */
package ads

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import base.BaseActivity
import hm.scanner.two.arr.R
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler as ConfigCache
import com.welsavel.adsmanager.advanced.RussianRegion
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as AdsManager
import json.JsonParser
import logging.AppLogger

/**
 * Holds "true" or "false" once isRussianRegion has run and stays blank until then. While a result
 * is cached, the key passed on later calls is ignored.
 */
var cachedRegionResult = ""
fun logAd(msg:String){
    AppLogger.getLogger().debug("TESTERNT-- $msg")
}
fun logMessage(msg:String){
    Log.d("IIIP ", msg)
}
/**
 * The key comes from a string resource, so isPremium and setPremium must use the same resource; a
 * missing entry means not premium.
 */
fun Context.isPremium(): Boolean {
    return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
        getString(R.string.is_premium),false)
}

fun Context.isAoaDisabled(): Boolean {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
    return prefs.getBoolean("KEY_DISABLE_AOA", false)
}

fun BaseActivity<*>.setPremium(check:Boolean){
    PreferenceManager.getDefaultSharedPreferences(this).edit()
        .putBoolean(getString(R.string.is_premium), check).apply()
}
fun Context.setAoaDisabled(isDisabled: Boolean) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
    prefs.edit().putBoolean("KEY_DISABLE_AOA", isDisabled).apply()
}

fun FrameLayout.loadBannerAd(bannerAdSize: BannerSizeType) {
  val adUnit = YandexAdUnit.YANDEX_MAIN_BANNER_AD

    // Clears earlier banners so that repeated calls leave a single banner view.
    removeAllViews()

    val bannerView = BannerAdView(context)
    // width in dp, falling back to the screen width when the layout is not measured yet
    val adSize = adUnit.adSize ?: if (bannerAdSize == BannerSizeType.STICKY) BannerAdSize.stickySize(
        context,
        ((if (width == 0) Resources.getSystem().displayMetrics.widthPixels.toFloat() else width.toFloat()) / Resources.getSystem().displayMetrics.density).toInt()
    )
    else BannerAdSize.inlineSize(
        context,
        ((if (width == 0) Resources.getSystem().displayMetrics.widthPixels.toFloat() else width.toFloat()) / Resources.getSystem().displayMetrics.density).toInt(), 60
    )

    // Example: an unmeasured layout on a 1080 px wide screen with density 2.625 gives 1080 / 2.625
    // ≈ 411 dp. An inline banner then asks for 411 by 60, and a sticky one fixes only the width. A
    // non-null adUnit.adSize skips this calculation.
    bannerView.setAdSize(adSize)
    // The unit id comes from a string resource, not from adUnit.
    bannerView.setAdUnitId(context.getString(R.string.y_mre_banner_ad_id))
    // The listener shows the container when the banner loads and hides it when loading fails.
    bannerView.setBannerAdEventListener(
        YandexBannerListener(

            container = this
        )
    )

    bannerView.loadAd(AdRequest.Builder().build())
    addView(bannerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/**
 * Reads the key from the primary provider first and accepts the value only if it matches the true
 * or false pattern, calling saveValue with the primary source. Otherwise it checks the fallback
 * provider. A true match there keeps the default true, and anything else gives false. A fallback
 * value that is absent or matches neither pattern is also logged as an invalid Boolean. Example:
 * primary missing and fallback matching the false pattern gives false with no log.
 */
fun String.getRemoteBoolean(): Boolean {
    AppLogger.getLogger().debug("TESTERNT--fetching key:$this")
    val cache = AdsManager.getInstance().configCache
    val clean = cache.primaryProvider
    var value = true

    // return@run leaves only this block, so the log and the return below still run.
    run {
        // primary provider
        ConfigCache.getValue(clean, this)?.let {
            if (ConfigCache.truePattern.matcher(it).matches()) {
                cache.saveValue(clean.source, this)
                return@run
            }
            if (ConfigCache.falsePattern.matcher(it).matches()) {
                cache.saveValue(clean.source, this)
                value = false
                return@run
            }
        }
        // primary provider value missing or invalid, try fallback
        val fallback = ConfigCache.getValue(cache.fallbackProvider, this)
        if (fallback != null) {
            if (!ConfigCache.truePattern.matcher(fallback).matches()) {
                if (!ConfigCache.falsePattern.matcher(fallback).matches()) {
                    ConfigCache.logInvalidType(this, "Boolean")
                }
                value = false
            }
        } else {
            ConfigCache.logInvalidType(this, "Boolean")
            value = false
        }
    }
    AppLogger.getLogger().info("TESTERNT--key:$this value $value")

    return value
}
/**
 * The receiver is a remote config key whose value is JSON parsed into RussianRegion. The result is
 * true only when region_info.region equals "ru". An empty value, or one that throws while being
 * parsed or read, falls back to built-in JSON whose region is "en", so both cases give false.
 */
fun String.isRussianRegion():Boolean{
    if(cachedRegionResult == "") {
        val response = AdsManager.getInstance().getString(this)
        val result: Boolean
        result = if (response.isEmpty()) {
            val response2 = "{\"region_info\":{\"region\": \"en\"}}"
            JsonParser().fromJson(
                RussianRegion::class.java,
                response2
            ).regionInfo.region == "ru"
        } else {
            try {
                JsonParser().fromJson(
                    RussianRegion::class.java,
                    response
                ).regionInfo.region == "ru"
            } catch (e: Exception) {
                val responseError = "{\"region_info\":{\"region\": \"en\"}}"
                JsonParser().fromJson(
                    RussianRegion::class.java,
                    responseError
                ).regionInfo.region == "ru"
            }
        }
        cachedRegionResult = if (result) "true" else "false"
        return result
    }
    else{
        return cachedRegionResult == "true"
    }
}

/** The functions above as the callers name them: `AdUtils.isPremium(context)` and so on. */
object AdUtils {
    @JvmStatic fun logAd(msg: String) = ads.logAd(msg)
    @JvmStatic fun isPremium(context: Context) = context.isPremium()
    @JvmStatic fun setAoaDisabled(context: Context, isDisabled: Boolean) = context.setAoaDisabled(isDisabled)
    @JvmStatic fun isRussianRegion(key: String) = key.isRussianRegion()
    @JvmStatic fun getRemoteBoolean(key: String) = key.getRemoteBoolean()
    @JvmStatic fun loadBannerAd(container: FrameLayout, type: BannerSizeType) = container.loadBannerAd(type)
    @JvmStatic fun loadBanner(container: FrameLayout, type: BannerSizeType) = container.loadBannerAd(type)
    @JvmStatic fun showBanner(container: FrameLayout, banner: BannerAdState) = container.loadBannerAd(BannerSizeType.INLINE)
    /** The unit id of the top banner from the remote ad settings; empty in the region that loads its own. */
    @JvmField var topAdId = ""
    @JvmStatic fun setTopAdId(id: String) { topAdId = id }
    @JvmStatic fun logMessage(msg: String) = ads.logMessage(msg)
    @JvmStatic fun setPremium(activity: BaseActivity<*>, check: Boolean) = activity.setPremium(check)
    /** Whether the remote flag lets the price-floor (bidding) ads load. */
    @JvmStatic fun adsPriceFloor(key: String) = key.getRemoteBoolean()
}
