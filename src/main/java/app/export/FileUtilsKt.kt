/*
 * Copies the content behind a Uri into a new file in an output directory, unless its MIME type
 * marks it as video. For video it closes the stream and posts the unsupported-file toast on the UI
 * thread. getMimeType takes the type from the ContentResolver for content: URIs and from the URL's
 * extension for other schemes. Any Exception or Error is logged, and the copy then returns null.
 */
package app.export

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import logging.AppLogger
import app.pdf.helpers.runOnUiThread
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

/**
 * Returns the written file, or null for video or on failure. The file name is the millisecond
 * stamp followed by lastName, so a stamp of 1000 with "scan.jpg" gives "1000scan.jpg".
 */
fun copyUriToFile(context: Context, uri: Uri, outputDir: File, lastName: String): File? {
    try {
        var inputStream: InputStream? = context.contentResolver.openInputStream(uri)
        val mimeType = context.getMimeType(uri)
        // Only a MIME type that starts with "video", ignoring case, takes the toast branch. A null
        // type is copied.
        if (mimeType == null || !mimeType.startsWith("video", true)) {
            var fos: FileOutputStream? = null
            // A copy made in the same millisecond as the one before takes the next free name.
            var stamp = System.currentTimeMillis()
            while (File(outputDir.toString() + File.separator + stamp + lastName).exists()) stamp++
            val file =
                File(outputDir.toString() + File.separator + stamp + lastName)
            // If the output cannot be opened, fos stays null. The fos!! in the copy loop then
            // throws, the outer catch logs it, and the function returns null.
            try {
                fos = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            var read: Int
            val bufferSize = 4096
            val buffers = ByteArray(bufferSize)
            // If the resolver gave no stream, nothing is copied and the empty file created above
            // is still returned.
            if (inputStream != null) {
                try {
                    // Copies in 4096-byte chunks until read() returns -1. Each write uses only the
                    // count actually read.
                    while (-1 != inputStream.read(buffers)
                            .also { read = it }) fos!!.write(buffers, 0, read)
                } finally {
                    inputStream.close()
                    fos?.close()
                }
            }
            fos?.close()
            return file
        } else {
            inputStream?.close()
            context.runOnUiThread(DismissOrToastLambda.TOAST)
        }
    } catch (e: Exception) {
        AppLogger.e(e)
    } catch (e: Error) {
        AppLogger.e(e)
    }
    return null
}

fun Context.getMimeType(uri: Uri): String? {
    return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        contentResolver.getType(uri)
    } else {
        // The extension is lowercased before the lookup, so a URL ending in ".PDF" still resolves
        // to a type.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
    }
}
