/*
 * Copies the image files of a document's pages into a "PDF Scanner" folder under the public
 * Pictures directory and registers each copy with the media scanner so the gallery can list it.
 * The pages come from whichever of three model types is passed in as source. Copying runs on the
 * caller's coroutine context. Afterwards a Main-dispatcher coroutine dismisses the progress dialog
 * and shows a toast.
 */
package app.export

import android.app.Activity
import android.app.Dialog
import android.media.MediaScannerConnection
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.ViewModel
import app.data.documents.DocRepository
import app.pdf.helpers.DocumentHelper
import app.pdfviewer.actions.CloudDocRepository
import app.scanner.search.SearchViewModel
import logging.AppLogger
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PageExportTask(
    private val source: ViewModel,
    private val document: Document,
    private val activity: Activity,
    private val dialog: Dialog
) {
    suspend fun run(scope: CoroutineScope) {
        val fildir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)!!, "PDF Scanner")
        if (!fildir.exists())
            fildir.mkdirs()
        // The pages are loaded by whichever model type started the export
        var pageList = ArrayList<Page>()
        // If source is none of these three types, pageList stays empty, so nothing is copied and
        // no toast is shown.
        if (source is CloudDocRepository)
            pageList = source.loadPages(document)
        if (source is DocRepository)
            pageList = source.loadPages(document)
        if (source is SearchViewModel) {
            pageList = source.findMatches(document) as ArrayList<Page>
        }
        // Only pages with a finalFilePath take a number. For example, pages with paths null, "a"
        // and "b" become "Title 1.jpg" and "Title 2.jpg". A path whose file is missing still uses
        // up its number.
        var no = 0
        pageList.forEach {
            try {
                if (it.finalFilePath != null) {
                    no = no.plus(1)
                    val name = document.title + " " + no + ".jpg"
                    val dest = File(fildir, name)
                    val srcfile = File(it.finalFilePath!!)
                    if (srcfile.exists()) {
                        // Overwriting lets a repeated export of the same title replace the earlier
                        // copies instead of failing.
                        srcfile.copyTo(dest, true)
                        MediaScannerConnection.scanFile(
                            activity,
                            arrayOf(dest.toString()),
                            null,
                            NoOpScanListener()
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure on one page is logged, and the loop goes on with the next page.
                AppLogger.log(e)
            }
        }
        scope.launch(Dispatchers.Main) {
            DocumentHelper.dismissDialogSafely(dialog)
            // The toast depends on how many pages were found, not on how many files were actually
            // copied.
            if (pageList.size > 0) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.imgs_saved_gallery),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
}
