/*
 * Recursively deletes the activity's cache directory, logging any thrown exception through Timber
 * instead of letting it escape run.
 */
package app.batch

import hm.scanner.two.arr.ui.batch.BatchActivity
import timber.log.Timber

/**
 * Deletes the activity's cache directory.
 */
class ClearCacheJob(
    private val activity: BatchActivity,
) {
    suspend fun run() {
        try {
            activity.cacheDir.deleteRecursively()
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }
}
