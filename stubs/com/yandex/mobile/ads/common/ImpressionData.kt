// Stand-in for the Yandex Mobile Ads SDK: the data of an ad impression.
package com.yandex.mobile.ads.common

interface ImpressionData {
    val rawData: String
}
