// Stand-in for the Yandex Mobile Ads SDK: why an ad did not load.
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String) {
    companion object {
        /** What every load answers here: no SDK runs, so no ad is filled. */
        @JvmStatic
        fun notLoaded() = AdRequestError(4, "No fill (ads are not loaded in this build)")
    }
}
