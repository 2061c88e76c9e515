package utils

import java.io.File

/** Shared view and file helpers. */
object ViewUtils {

    /** Deletes the file if it exists; false when it stays. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()
}
