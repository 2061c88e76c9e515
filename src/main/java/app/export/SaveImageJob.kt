/*
 * Copies the file at path into the content URI in 1 KB chunks, then launches ShowResultJob on the
 * main dispatcher in scope. A null uri or path returns before anything is done.
 */
package app.export

import android.app.Activity
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun saveImageJob(scope: CoroutineScope, uri: Uri?, path: String?, activity: Activity) {
    uri ?: return
    try {
        path ?: return
        val os = activity.contentResolver.openOutputStream(uri)
        os.use {
            val istream = FileInputStream(File(path))
            istream.use {
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (istream.read(buffer).also { bytesRead = it } > 0) {
                    // If openOutputStream returned null, os!! throws on the first write. That is
                    // logged below, and the result job is not launched.
                    os!!.write(buffer, 0, bytesRead)
                }
            }
        }
        scope.launch(Dispatchers.Main, block = ShowResultJob(activity, null))
    } catch (e: Exception) {
        timber.log.Timber.e(e)
    }
}
