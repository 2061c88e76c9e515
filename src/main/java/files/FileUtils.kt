package files

import android.content.Context
import android.content.res.Resources
import android.os.Environment
import com.google.android.ump.UserMessagingPlatform
import java.io.File
import java.util.Locale

object FileUtils {
    /** True when the consent SDK allows ads (and so the remote config and ad SDKs) to start. */
    @JvmStatic
    fun isConsentGiven(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).canRequestAds()

    /** The device's locale. */
    @JvmStatic
    fun locale(): Locale = Resources.getSystem().configuration.locales[0]

    /** True when the shared storage is mounted and writable. */
    @JvmStatic
    fun isStorageAvailable(context: Context): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** The name of the file, without its folder. */
    @JvmStatic
    fun getFileName(file: File): String = file.name
}
