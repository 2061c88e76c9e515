// Stand-in for the Google Mobile Ads SDK: an ad request (it carries nothing here).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
