// Stand-in for Yandex Mobile Ads' request, error and impression types: carry nothing.
package com.yandex.mobile.ads.common

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

class AdRequestError(val code: Int, val description: String)

class ImpressionData
