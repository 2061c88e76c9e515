package utils

import android.content.Context
import android.net.Uri
import java.io.File

/** Copies the picked image into dir as a new .jpg (name suffix before the extension); null when it can't be read. */
fun copyUriToFile(context: Context, uri: Uri, dir: File, suffix: String): File? = try {
    if (!dir.exists()) dir.mkdirs()
    val file = File(dir, System.currentTimeMillis().toString() + suffix + ".jpg")
    context.contentResolver.openInputStream(uri)?.use { input ->
        file.outputStream().use { input.copyTo(it) }
        file
    }
} catch (e: Exception) {
    logging.AppLogger.e(e)
    null
}
