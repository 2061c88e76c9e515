/*
 * Passes the app cache directory and then the PDF Scanner/.doc folder under filesDir to
 * FileUtils.deleteRecursively, creating that folder first if it is missing; exceptions are logged,
 * not thrown.
 */
package app.data.documents

import files.FileUtils
import hm.scanner.two.arr.ui.main.MainActivity
import logging.AppLogger
import java.io.File

fun PrepareDocDirectoryTask(activity: MainActivity) {
    try {
        FileUtils.deleteRecursively(activity.cacheDir)
        val doc = File(activity.filesDir, "PDF Scanner/.doc")
        if (!doc.exists()) {
            doc.mkdirs()
        }
        FileUtils.deleteRecursively(doc)
    } catch (ex: Exception) {
        AppLogger.logger.e(ex)
    }
}
