package interstitial

import com.welsavel.adsmanager.advanced.InterAdPair

/** The full-screen ad the save flow loads on the batch screen and shows on the share screen. */
object InterstitialHolder {
    @JvmField
    var interAdPair: InterAdPair? = null

    var interAd: InterAdPair?
        get() = interAdPair
        set(value) {
            interAdPair = value
        }

    val ad: InterAdPair?
        get() = interAdPair
}
