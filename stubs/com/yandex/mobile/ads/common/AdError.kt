// Stand-in for the Yandex Mobile Ads SDK: why a loaded ad could not be shown.
package com.yandex.mobile.ads.common

class AdError(val description: String)
