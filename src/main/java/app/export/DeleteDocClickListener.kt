/*
 * Deletes a document when a dialog button is pressed. It checks which repository types the stored
 * view model implements and launches a matching background job for each one in that view model's
 * scope. Local, cloud and search view models each get their own job, so a view model that
 * implements several types starts several jobs. The dialog is then dismissed, and for cloud view
 * models the hosting activity is finished too.
 */
package app.export

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.ViewModel
import coroutines.CoroutineDispatchers
import app.coroutines.CoroutineScopes
import app.data.documents.DeleteDocumentJob
import app.data.documents.DocRepository
import app.pdf.helpers.DocumentHelper
import app.pdfviewer.actions.CloudDocRepository
import app.pdfviewer.actions.DeleteCloudDocumentJob
import app.scanner.search.RemoveDocumentJob
import app.scanner.search.SearchViewModel
import hm.scanner.two.arr.data.models.Document

class DeleteDocClickListener : DialogInterface.OnClickListener {

    private val activity: Activity
    private val viewModel: ViewModel
    private val document: Document

    constructor(
        activity: Activity,
        viewModel: ViewModel,
        document: Document
    ) {
        this.activity = activity
        this.viewModel = viewModel
        this.document = document
    }

    override fun onClick(di: DialogInterface, which: Int) {

        // These are separate ifs rather than else branches, so each type the view model implements
        // starts its own job.
        if (viewModel is DocRepository) {
            DocumentHelper.launchCoroutine(
                CoroutineScopes.viewModelScope(viewModel),
                CoroutineDispatchers.background,
                0,
                DeleteDocumentJob(viewModel, document, null),
                2
            )
        }

        // The result is kept in a local so the same test also decides whether to finish the
        // activity after dismissal.
        val isCloud = viewModel is CloudDocRepository
        if (isCloud) {
            val vm = viewModel as CloudDocRepository
            DocumentHelper.launchCoroutine(
                CoroutineScopes.viewModelScope(vm),
                CoroutineDispatchers.background,
                0,
                DeleteCloudDocumentJob(vm, document, null),
                2
            )
        }

        if (viewModel is SearchViewModel) {
            DocumentHelper.launchCoroutine(
                CoroutineScopes.viewModelScope(viewModel),
                CoroutineDispatchers.background,
                0,
                RemoveDocumentJob(viewModel, document, null),
                2
            )
        }

        // This runs once the launch calls return, and the dialog is dismissed whether or not any
        // repository type matched.
        di.dismiss()
        if (isCloud) {
            activity.finish()
        }
    }
}
