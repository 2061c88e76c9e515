/*
 * Writes a bitmap to a path as JPEG and reports whether every step succeeded, with extension and
 * plain-argument entry points over one implementation.
 */
package app.export

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapSaver {
    /**
     * Returns false on a null path, an existing file that cannot be deleted, a stream that fails
     * to open or a compress exception; finally closes the stream even then. A false createNewFile
     * still lets the write go ahead but makes the result false.
     */
    fun Bitmap.saveBitmapAsJpeg(filePath: String?, quality: Int): Boolean {
        if (filePath == null) return false

        val file = File(filePath)
        if (file.exists() && !file.delete()) return false

        var pictureCreateResult = false
        try {
            pictureCreateResult = file.createNewFile()
        } catch (exception: IOException) {
            exception.printStackTrace()
        }

        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }

        var compressSuccess = false
        var closeSuccess = false
        try {
            compressSuccess = compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        } finally {
            closeSuccess = closeStream(fileOutputStream)
        }

        return pictureCreateResult && compressSuccess && closeSuccess
    }

    /** Bitmap.saveBitmapAsJpeg called with the bitmap as first argument. */
    @JvmName("saveJpeg")
    fun saveBitmapAsJpeg(bitmap: Bitmap, outputPath: String?, quality: Int): Boolean =
        bitmap.saveBitmapAsJpeg(outputPath, quality)

    /**
     * Uses quality 100 and discards the success flag.
     */
    fun saveBitmapAsJpegDefault(originBitmap: Bitmap, filePath: String?) {
        originBitmap.saveBitmapAsJpeg(filePath, 100)
    }

    /**
     * Flushes before closing; a null stream counts as success.
     */
    private fun closeStream(fos: FileOutputStream?): Boolean {
        return try {
            fos?.flush()
            fos?.close()
            true
        } catch (exception: IOException) {
            exception.printStackTrace()
            false
        }
    }
}
