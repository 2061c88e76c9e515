/*
 * Lists the app's native and save-interstitial ad units; each holds its unit id's string resource,
 * and AdUnit's defaults give every entry its request options and its enum name as log name.
 */
package ads

import hm.scanner.two.arr.R

/** The app's ad units. */
enum class AdType(override val adUnitIDAM: Int) : NativeAdUnit {
    NATIVE_AD_CREATE(R.string.native_create_ad_id),
    YANDEX_NATIVE_AD_CREATE(R.string.y_native_create_ad_id),
    NATIVE_AD(R.string.ad_unit_native),
    SAVE_INTER_BID(R.string.ad_unit_save_inter_bid),
    SAVE_INTER_DEFAULT(R.string.ad_unit_save_inter_default),
    SAVE_INTER_OPTIMIZED(R.string.ad_unit_save_inter_optimized),
    SAVE_INTER_AD_YANDEX(R.string.ad_unit_save_inter_yandex)
}
