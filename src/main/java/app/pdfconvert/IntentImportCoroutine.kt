/*
 * Imports the files shared to the external-conversion activity as pages of a new document, then
 * hands that document to ImportPagesBlock on the main thread. It creates the pictures folder in
 * app storage and stores it as the activity's pdfFile. It collects URIs from the intent's stream
 * extra or view data, copies each into that folder, and saves one Page per copied file through the
 * view model's repository. Pages are numbered in copy order, and the document's page count is set
 * before the hand-off.
 */
package app.pdfconvert

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.export.copyUriToFile
import app.export.formatFileTimestamp
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.convertImgToPdfExternal.ConvertImgToPdfExternalActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntentImportCoroutine(val activity: ConvertImgToPdfExternalActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val docDir = File(activity.filesDir, "PDF Scanner/.pics")

        if (!docDir.exists()) {
          docDir.mkdirs()
        }

        activity.pdfFile = docDir

        var files: ArrayList<Uri>? = ArrayList()

        if (Intent.ACTION_SEND_MULTIPLE == activity.intent.action || activity.intent.hasExtra(
                Intent.EXTRA_STREAM
            )
        ) {

            // This returns null when the stream extra is a single URI rather than a list, as in a
            // plain share; the fallback below handles that case.
            files = activity.intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)

        } else if (Intent.ACTION_VIEW == activity.intent.action) {

            activity.intent
                .data
                ?.also { uri ->
                    files?.add(uri)
                }
        }

        // This covers both a null result and an intent that carried no URIs. If nothing is found
        // here, the loop does nothing and the document gets zero pages.
        if (files.isNullOrEmpty()) {
            activity.intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { uri ->
                files = arrayListOf(uri)
            }
        }

        val timeStamp = System.currentTimeMillis()

        val name = activity.run {
            "PDF Scanner ${formatFileTimestamp(timeStamp)}"
        }

        // Create Document for new PDF
        val document = Document(
            docId = timeStamp.toString(),
            title = name,
            dateCreated = timeStamp.toString(),
            dateModified = timeStamp.toString(),
        )


        // The counter serves as the next page number and also as the final page count.
        var filesCopied = 0
        files?.forEach { videoUri ->

            val file = copyUriToFile(activity, videoUri, activity.pdfFile!!, "")

            // A URI that fails to copy is skipped and uses no page number. For example, with three
            // URIs where the second fails, the pages get pageNo 0 and 1, and noPages becomes 2.
            file?.let {

                // Create Page for document
                val page = Page(
                    pageId = "${System.currentTimeMillis()}",
                    docId = document.docId,
                    filePath = file.path,
                    pageNo = filesCopied++,
                )

                // Save the page in the background
                val viewModel = activity.viewModel
                // Each save is awaited in page order, so ImportPagesBlock runs after they
                // finish.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.repo.savePage(page) }.join()

            }

        }

        // This is set only after every save has been awaited, so ImportPagesBlock sees the final
        // count.
        document.noPages = filesCopied

        // ImportPagesBlock is passed as the block itself, so it runs on the main thread with this
        // document.
        withContext(Dispatchers.Main, ImportPagesBlock(activity, document))

    }

}
