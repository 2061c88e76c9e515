// Stand-in for the Google Mobile Ads SDK: why an ad did not load.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    val responseInfo: ResponseInfo? = null

    companion object {
        /** What every load answers here: no SDK runs, so no ad is filled. */
        @JvmStatic
        fun notLoaded() = LoadAdError(3, "No ad config. (ads are not loaded in this build)", "com.google.android.gms.ads")
    }
}
