package ads

import com.yandex.mobile.ads.banner.BannerAdSize

/** Yandex ad units; a unit may fix its banner size. */
enum class YandexAdUnit(val adSize: BannerAdSize? = null) {
    YANDEX_MAIN_BANNER_AD
}
