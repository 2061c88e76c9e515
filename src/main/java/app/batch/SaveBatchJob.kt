/*
 * Saves the batch being edited, then runs BatchReadyCoroutine on the main thread. For a new
 * document it builds a PDF from the pages' final images and saves the document. When opened from
 * the viewer, it first runs renumberPages on each stored page, copies each page's "_copy" files to
 * plain names, saves the pages under plain ids and rebuilds the PDF under its old name. The pages,
 * document and copyDocument all live on the activity and are changed in place.
 */
package app.batch

import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.batch.BatchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import app.pdf.helpers.DocumentHelper
import timber.log.Timber
import java.io.File

/**
 * Holds only the activity; all state it reads and writes lives there.
 */
class SaveBatchJob(
    private val activity: BatchActivity
) {
    suspend fun run() {
        val finalFilePaths = mutableListOf<String?>()
        // Pages with a null finalFilePath are skipped, so with three pages of which one has no
        // final file the PDF gets two images and noPages becomes 2.
        if (!activity.fromViewer) {
            activity.pages?.forEach { page ->
                page.finalFilePath?.let { finalFilePaths.add(it) }
            }
            // The current time in milliseconds becomes the PDF's name.
            val dateString = System.currentTimeMillis().toString()
            if (finalFilePaths.size > 0) {
                val pdfFile = DocumentHelper.createPdf(
                    finalFilePaths,
                    activity.picsDir!!, dateString.toString()
                )
                activity.document!!.thumbPath = finalFilePaths[0]
                activity.document!!.pdfPath = pdfFile?.path
            } else {
                activity.document!!.thumbPath = ""
                activity.document!!.pdfPath = ""
            }
            activity.document!!.noPages = finalFilePaths.size
            activity.viewModel.run {
                // The save is launched on IO and not awaited, so run goes on to
                // BatchReadyCoroutine without waiting for it.
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = { saveDocument(
                        this@run,
                        activity.document!!
                    ) }
                )
            }

        } else {
            activity.viewModel.run {
                // Each renumberPages call is joined before the next one is launched, so they run
                // one at a time.
                activity.viewModel.loadPages(activity.document!!.docId).also { it2 ->
                    it2.forEach { page ->
                        viewModelScope.launch(
                            Dispatchers.IO,
                            block = { renumberPages(page, this@run) }
                        ).join() // the old rows go before the copies are stored under their ids


                    }
                }
            }
            // Copy every page's files to their names without the "_copy" suffix
            activity.pages?.forEach { page ->
                try {
                    val fromOriginalFile = File(page.filePath)
                    // The suffix is removed ignoring case, so /pics/12_copy.jpg maps to
                    // /pics/12.jpg.
                    val copyFromOriginalFile =
                        File(fromOriginalFile.path.replace("_copy", "", true))
                    // An existing target is deleted and a missing one is created; copyTo with
                    // overwrite true then writes the source over it.
                    if (copyFromOriginalFile.exists()) {
                        copyFromOriginalFile.delete()
                    } else {
                        copyFromOriginalFile.createNewFile()
                    }
                    // Copying only happens when the source is a regular file.
                    if (fromOriginalFile.isFile)
                        fromOriginalFile.copyTo(copyFromOriginalFile, true)
                    // A null filterFreeFilePath or finalFilePath throws here and sends the page to
                    // the catch block.
                    val filterFreeOriginalFile = File(page.filterFreeFilePath!!)
                    val copyFilterFreeOriginalFile =
                        File(filterFreeOriginalFile.path.replace("_copy", "", true))
                    if (copyFilterFreeOriginalFile.exists()) {
                        copyFilterFreeOriginalFile.delete()
                    } else {
                        copyFilterFreeOriginalFile.createNewFile()
                    }
                    if (filterFreeOriginalFile.isFile)
                        filterFreeOriginalFile.copyTo(
                            copyFilterFreeOriginalFile, true
                        )
                    val finalOriginalFile = File(page.finalFilePath!!)
                    val copyFinalOriginalFile =
                        File(finalOriginalFile.path.replace("_copy", "", true))
                    if (copyFinalOriginalFile.exists()) {
                        copyFinalOriginalFile.delete()
                    } else {
                        copyFinalOriginalFile.createNewFile()
                    }
                    if (finalOriginalFile.isFile)
                        finalOriginalFile.copyTo(copyFinalOriginalFile, true)
                    // The page is rebuilt with its id and the copy document's id stripped of the
                    // suffix, pointing at the plain-name files and keeping number, filter,
                    // rotation and crop data.
                    val newPage = Page(
                        page.pageId.replace("_copy", "", true),
                        activity.copyDocument!!.docId.replace("_copy", "", true),
                        page.croppingPoints,
                        copyFromOriginalFile.path,
                        page.pageNo, page.filter,
                        page.rotation,
                        page.sizeIndex,
                        page.pageScanned,
                        copyFilterFreeOriginalFile.path,
                        copyFinalOriginalFile.path
                    )
                    // The plain final paths, in page order, feed the rebuilt PDF.
                    finalFilePaths.add(copyFinalOriginalFile.path)
                    activity.viewModel.savePage(newPage)
                } catch (e: Exception) {
                    Timber.e(e)
                    // The page is kept: the "_copy" files go with the copy document, so it keeps
                    // the plain-name copies made above, and a file that was not copied stays null.
                    val plain = { path: String? -> path?.replace("_copy", "", true)?.takeIf { File(it).isFile } }
                    val finalPath = plain(page.finalFilePath)
                    finalPath?.let { finalFilePaths.add(it) }
                    activity.viewModel.savePage(
                        Page(
                            page.pageId.replace("_copy", "", true),
                            activity.copyDocument!!.docId.replace("_copy", "", true),
                            page.croppingPoints,
                            plain(page.filePath) ?: page.filePath,
                            page.pageNo, page.filter,
                            page.rotation,
                            page.sizeIndex,
                            page.pageScanned,
                            plain(page.filterFreeFilePath),
                            finalPath
                        )
                    )
                }
            }
            // The document is only rebuilt when it already has a PDF path; that file's name
            // without extension is reused, so /pics/123.pdf passes 123.
            if (activity.document?.pdfPath != null) {
                val path = File(activity.document!!.pdfPath!!)
                val newName = path.nameWithoutExtension
                if (finalFilePaths.size > 0) {
                    val pdfFile = DocumentHelper.createPdf(
                        finalFilePaths,
                        activity.picsDir!!, newName
                    )
                    activity.document!!.thumbPath = finalFilePaths[0]
                    activity.document!!.pdfPath = pdfFile?.path
                } else {
                    activity.document!!.thumbPath = ""
                    activity.document!!.pdfPath = ""
                }
                // The copy's title replaces the document's when it is not null.
                if (activity.copyDocument?.title != null) {
                    activity.document!!.title = activity.copyDocument!!.title
                }
                activity.document!!.dateModified = System.currentTimeMillis().toString()
                activity.document!!.noPages = finalFilePaths.size
                // ProcessDocumentCoroutine is launched on IO with this view model and the
                // document, and is not awaited.
                activity.viewModel.run {
                    viewModelScope.launch(
                        Dispatchers.IO,
                        block = ProcessDocumentCoroutine(
                            this,
                            activity.document!!, null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
        // Both branches end here, so BatchReadyCoroutine runs on the main thread after the pages
        // have been handled.
        withContext(Dispatchers.Main, BatchReadyCoroutine(activity, null) as suspend CoroutineScope.() -> Any?)
    }
}
