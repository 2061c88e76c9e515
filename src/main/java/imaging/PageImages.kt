package imaging

import android.graphics.Bitmap
import android.graphics.Point
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream

/** Saves the bitmap as dir/name.jpg; the file's path, or null if it could not be written. */
fun Bitmap.saveImageFromBitmap(dir: File, name: String): String? = try {
    val file = File(dir, "$name.jpg")
    FileOutputStream(file).use { compress(Bitmap.CompressFormat.JPEG, 90, it) }
    file.path
} catch (e: Exception) {
    logging.AppLogger.e(e)
    null
}

/** Cropping points as JSON, the form pages store them in. */
fun pointsListToJson(points: List<Point>): String = Gson().toJson(points)
