// Stand-in for Google's consent SDK (UMP): no consent form; consent is not required, so ads may be requested.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation()
}

class ConsentInformation {
    fun canRequestAds(): Boolean = true
}
