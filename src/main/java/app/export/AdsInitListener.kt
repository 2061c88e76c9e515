/*
 * Logs the completed MobileAds initialization status, sets AppHelper.adsInitialized to true and
 * then runs the supplied callback.
 */
package app.export

import ads.AdUtils
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitListener(private val onInitialized: () -> Any?) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        AdUtils.logAd("MobileAds initialization complete: $initializationStatus")
        // The flag is set before onInitialized runs, so the callback already sees ads as
        // initialized.
        AppHelper.adsInitialized = true
        onInitialized()
    }
}
