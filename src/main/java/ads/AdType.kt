package ads

import hm.scanner.two.arr.R

/** The app's ad units. */
enum class AdType(override val adUnitIDAM: Int) : AdUnit {
    NATIVE_AD_CREATE(R.string.native_create_ad_id),
    YANDEX_NATIVE_AD_CREATE(R.string.y_native_create_ad_id)
}
