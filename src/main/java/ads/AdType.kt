package ads

import hm.scanner.two.arr.R

/**
 * The app's ad placements. Each names the string resource of its unit id; native placements also
 * carry their media aspect ratio and AdChoices corner (the SDK's codes, 1 = any / top right).
 */
enum class AdType(val adUnitIDAM: Int, val mediaAspectRatio: Int = 1, val adChoicesPlacement: Int = 1) {
    NATIVE_AD(R.string.ad_unit_native),
    NATIVE_AD_CREATE(R.string.ad_unit_native_create),
    YANDEX_NATIVE_AD_CREATE(R.string.ad_unit_yandex_native_create),
    SAVE_INTER_BID(R.string.ad_unit_save_inter_bid),
    SAVE_INTER_DEFAULT(R.string.ad_unit_save_inter_default),
    SAVE_INTER_OPTIMIZED(R.string.ad_unit_save_inter_optimized),
    SAVE_INTER_AD_YANDEX(R.string.ad_unit_save_inter_yandex);

    val adUnitName: String get() = name
}

/** The ad helpers take a placement under these names. */
typealias AdUnit = AdType
typealias NativeAdUnit = AdType
