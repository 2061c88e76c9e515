package files

import android.content.Context
import android.content.res.Resources
import com.google.android.ump.UserMessagingPlatform
import java.util.Locale

object FileUtils {
    /** True when the consent SDK allows ads (and so the remote config and ad SDKs) to start. */
    @JvmStatic
    fun isConsentGiven(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).canRequestAds()

    /** The device's locale. */
    @JvmStatic
    fun locale(): Locale = Resources.getSystem().configuration.locales[0]
}
