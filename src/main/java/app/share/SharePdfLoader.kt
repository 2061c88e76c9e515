/*
 * Prepares the share screen: it creates the hidden document folder under the app's files directory
 * if absent, stores it on the activity, then fetches the current document's pages and hands them
 * to ShareCountUpdater on the main dispatcher.
 */
package app.share

import hm.scanner.two.arr.ui.share.ShareActivity
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.io.File
import java.util.ArrayList

/** Creates the document folder, loads the current document's items and hands them on on the main thread. */
class SharePdfLoader(@JvmField val activity: ShareActivity) {

    suspend fun CoroutineScope.load() {
        val file = File(activity.filesDir, "PDF Scanner/.doc")
        if (!file.exists()) {
            file.mkdirs()
        }
        activity.file = file

        try {
            val docId = activity.document
            // With no current document the list stays null and ShareCountUpdater still runs.
            val list: ArrayList<Page>? = if (docId == null) null
            else activity.viewModel.fetchDocuments(docId)

            try {
                withContext(Dispatchers.Main, ShareCountUpdater(activity, list, null) as suspend CoroutineScope.() -> Any?)
            } catch (ex: Exception) {
                AppLogger.logException(ex)
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}
