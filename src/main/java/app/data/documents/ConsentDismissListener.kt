/*
 * Runs when the consent form closes: if the consent information now allows ad requests, it sets
 * consent, age and tracking flags on the AppLovin, Vungle and MBridge SDKs; otherwise it only logs
 * an error.
 */
package app.data.documents

import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import hm.scanner.two.arr.ui.main.MainActivity
import logging.AppLogger

class ConsentDismissListener(
    private val consentInfo: ConsentInformation,
    private val activity: MainActivity
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(e: com.google.android.ump.FormError?) {
        // The FormError argument is ignored and the choice rests only on canRequestAds, so a
        // dismissal without permission leaves the network settings as they were.
        if (consentInfo.canRequestAds()) {
            AppLovinPrivacySettings.setHasUserConsent(true, activity)
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, activity)
            AppLovinPrivacySettings.setDoNotSell(false, activity)
            VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
            VunglePrivacySettings.setCCPAStatus(true)
            val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
            mBridgeSDK.setConsentStatus(activity, 1)
            mBridgeSDK.setDoNotTrackStatus(false)
        } else {
            AppLogger.logger.e("user can not request ads")
        }
    }
}
