package files

import android.content.Context
import android.content.res.Resources
import android.os.Environment
import com.google.android.ump.UserMessagingPlatform
import java.io.File
import java.security.MessageDigest
import java.util.Locale

object FileUtils {
    /** True when the consent SDK allows ads (and so the remote config and ad SDKs) to start. */
    @JvmStatic
    fun isConsentGiven(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).canRequestAds()

    /** The device's locale. */
    @JvmStatic
    fun locale(): Locale = Resources.getSystem().configuration.locales[0]

    /** The file's MD5 digest as hex. */
    @JvmStatic
    fun computeHash(file: File): String =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    /** True when the shared storage is mounted and writable. */
    @JvmStatic
    fun isStorageAvailable(context: Context): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** The name of the file, without its folder. */
    @JvmStatic
    fun getFileName(file: File): String = file.name
}
