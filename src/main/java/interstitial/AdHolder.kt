package interstitial

import androidx.lifecycle.MutableLiveData
import com.welsavel.adsmanager.advanced.InterAdPair

/** The full-screen ads the PDF viewers show on leaving, and the ad settings they read. */
object AdHolder {
    /** Shown on leaving the viewer of the app's documents; null while none has loaded. */
    @JvmField
    var interAd: InterAdPair? = null

    /** Shown on leaving the viewer of device PDFs; null while none has loaded. */
    @JvmField
    var appInterAdFirst: InterAdPair? = null

    /** Posted when an interstitial loads or is shown. */
    val interAdState = MutableLiveData<Boolean>()

    val adSettings = MutableLiveData<AdSettings>()
}

/** Remote ad settings: the unit id of the top banner. */
class AdSettings(val topAdId: String)
