package files

import android.content.Context
import android.content.res.Resources
import android.os.Environment
import com.google.android.ump.UserMessagingPlatform
import java.util.Locale
import android.graphics.Bitmap
import android.graphics.Point
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

object FileUtils {
    /** True when the consent SDK allows ads (and so the remote config and ad SDKs) to start. */
    @JvmStatic
    fun isConsentGiven(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).canRequestAds()

    /** The device's locale. */
    @JvmStatic
    fun locale(): Locale = Resources.getSystem().configuration.locales[0]

    private val pointListType = object : TypeToken<List<Point>>() {}.type

    /** Points as stored in a page's cropping_points (JSON). */
    @JvmStatic
    fun pointsToString(points: List<Point>): String = Gson().toJson(points)

    @JvmStatic
    fun convertPoints(points: List<Point>): String = pointsToString(points)

    /** The stored points; an empty list for text that holds none. */
    @JvmStatic
    fun stringToPoints(text: String): List<Point> = try {
        Gson().fromJson<List<Point>>(text, pointListType) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    @JvmStatic
    fun isValidFile(file: File): Boolean = file.isFile && file.length() > 0

    /** Saves the bitmap as dir/name.jpg and gives its path. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: File?, name: String): String {
        val file = File(dir, "$name.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    /** True when the shared storage is mounted and writable. */
    @JvmStatic
    fun isStorageAvailable(context: Context): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** The name of the file, without its folder. */
    @JvmStatic
    fun getFileName(file: File): String = file.name

    /** The file's MD5 digest as hex. */
    @JvmStatic
    fun computeHash(file: File): String =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    /** A file's name as the lists show it (the name with its extension). */
    @JvmStatic
    fun displayName(file: File): String = file.name

    /** A PDF row's date (MediaStore's seconds, as text) in the user's locale. */
    fun formatLabel(context: Context, label: String): String = app.files.PathUtils.formatDate(context, label)

    /** Deletes what is inside [dir] (and [dir] itself when it is a file); the folder stays. */
    @JvmStatic
    fun deleteRecursively(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
        if (dir.isFile) dir.delete()
    }
}
