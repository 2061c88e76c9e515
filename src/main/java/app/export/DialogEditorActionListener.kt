/*
 * Handles the keyboard's done action in an edit dialog, doing one of two jobs chosen at
 * construction. One job renames a document; the other stores the entered text on a PDF viewer view
 * model and reconfigures the viewer. The first constructor fixes kind at 0 and stores a document,
 * a view model, an activity and an optional name callback. The second takes an explicit kind and
 * stores a viewer view model, a URI, a PDF view and the hosting activity. The fields are typed Any
 * so both shapes fit, and onEditorAction casts them back according to kind.
 */
package app.export

import android.app.Activity
import android.net.Uri
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import base.BaseActivity
import app.batch.CheckEmptyCoroutine
import app.batch.PageViewModel
import app.binding.BindingAction
import coroutines.CoroutineDispatchers
import app.coroutines.CoroutineScopes
import app.data.documents.DocRepository
import app.pdf.helpers.DocumentHelper
import app.pdf2.ViewerViewModel
import app.pdfviewer.actions.CloudDocRepository
import app.scanner.search.SearchViewModel
import app.share.DocumentViewModel
import com.github.barteksc.pdfviewer.PDFView
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity

// kind 0 renames a document; 1 and 2 submit a PDF password for the outside and external viewers.
class DialogEditorActionListener : TextView.OnEditorActionListener {

    /**
     * Holds a Document for kind 0 and a ViewerViewModel for every other kind.
     */
    private val data: Any
    private val dialog: AlertDialog
    private val editText: EditText
    /**
     * Holds the Activity for kind 0 and the possibly null file URI for every other kind.
     */
    private val context: Any?
    private val owner: Any
    /**
     * Holds the optional name callback for kind 0 and the PDFView for every other kind.
     */
    private val extra: Any?
    private val kind: Int

    constructor(
        editText: EditText,
        data: Document,
        dialog: AlertDialog,
        owner: ViewModel,
        context: Activity,
        extra: ((String) -> Unit)?,
    ) {
        this.editText = editText
        this.data = data
        this.dialog = dialog
        this.owner = owner
        this.context = context
        this.extra = extra
        this.kind = 0
    }

    /**
     * Kind 1 selects the outside-viewer branch and any other value selects the external-viewer
     * branch. Passing 0 here would send calls into the rename branch, whose casts expect the first
     * constructor's types.
     */
    constructor(
        kind: Int,
        context: Uri?,
        editText: EditText,
        dialog: AlertDialog,
        extra: PDFView,
        data: ViewerViewModel,
        owner: BaseActivity<*>,
    ) {
        this.kind = kind
        this.data = data
        this.owner = owner
        this.context = context
        this.extra = extra
        this.dialog = dialog
        this.editText = editText
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                // These casts depend on kind 0 having come from the first constructor; any
                // mismatch throws ClassCastException.
                val document = data as Document
                val viewModel = owner as ViewModel
                val activity = context as Activity
                @Suppress("UNCHECKED_CAST")
                val callback = extra as ((String) -> Unit)?

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The name is trimmed before comparing, so typing "Report " for a document
                    // titled "Report" counts as unchanged and just closes the dialog.
                    val newName = editText.text.toString().trim()
                    if (newName != document.title) {
                        if (newName.isNotEmpty()) {
                            if (DocumentHelper.isValidFileName(newName)) {
                                // The dialog is not dismissed here. DialogCallbackLambda closes
                                // it, or shows an error toast, on the UI thread once the rename
                                // reports back.
                                if (viewModel is DocRepository) {
                                    viewModel.renameDocument(document, newName,
                                        DialogCallbackLambda(activity, dialog, 4)
                                    )
                                }
                                if (viewModel is CloudDocRepository) {
                                    viewModel.renameDocument(document, newName,
                                        DialogCallbackLambda(activity, dialog, 5)
                                    )
                                }
                                if (viewModel is DocumentViewModel) {
                                    viewModel.applyTitle(document, newName,
                                        DialogCallbackLambda(activity, dialog, 6)
                                    )
                                }
                                if (viewModel is SearchViewModel) {
                                    viewModel.renameDocument(document, newName,
                                        DialogCallbackLambda(activity, dialog, 7)
                                    )
                                }
                                // For a PageViewModel, CheckEmptyCoroutine runs in the background
                                // with a BindingAction that carries the activity, callback,
                                // document and dialog, and the dialog stays open here.
                                if (viewModel is PageViewModel) {
                                    DocumentHelper.launchCoroutine(
                                        CoroutineScopes.viewModelScope(viewModel),
                                        CoroutineDispatchers.background,
                                        0,
                                        CheckEmptyCoroutine(
                                            viewModel,
                                            newName,
                                            BindingAction(20, activity, callback, document, dialog),
                                            null
                                        ),
                                        2
                                    )
                                }
                            } else {
                                // Reached when the name is non-empty but
                                // DocumentHelper.isValidFileName rejects it; the dialog stays open
                                // so the user can edit the name.
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.enter_valid_name),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // Reached when the trimmed text is empty, for example when the input
                            // is only spaces.
                            Toast.makeText(
                                activity,
                                R.string.doc_title_cannot_be_empty_data,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // The name is unchanged, so there is nothing to rename and the dialog
                        // simply closes.
                        dialog.dismiss()
                    }
                    // Returning true consumes the done action; other action IDs fall through to
                    // the final return false.
                    return true
                }
            }

            1 -> {
                val viewModel = data as ViewerViewModel
                val activity = owner as PdfViewOutSideActivity
                val uri = context as Uri?
                val pdfView = extra as PDFView
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val query = editText.text.toString().trim()
                    if (query.isNotEmpty()) {
                        // The text is stored on the view model before configurePdfViewOutside
                        // receives that view model. The !! throws NullPointerException if the URI
                        // is null, but only when the text is non-empty.
                        viewModel.lastQuery = query
                        DocumentHelper.configurePdfViewOutside(activity, uri!!, viewModel, pdfView)
                    }
                    // Dismisses whether or not text was entered, so empty input closes the dialog
                    // without reconfiguring the viewer.
                    dialog.dismiss()
                    return true
                }
            }

            else -> {
                val viewModel = data as ViewerViewModel
                // Follows the same flow as kind 1 but for PdfViewExternalActivity and
                // configurePdfViewExternal; this branch handles every kind other than 0 and 1.
                val activity = owner as PdfViewExternalActivity
                val uri = context as Uri?
                val pdfView = extra as PDFView
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val query = editText.text.toString().trim()
                    if (query.isNotEmpty()) {
                        viewModel.lastQuery = query
                        DocumentHelper.configurePdfViewExternal(activity, uri!!, viewModel, pdfView)
                    }
                    dialog.dismiss()
                    return true
                }
            }
        }
        // Actions other than done are left unconsumed in every kind.
        return false
    }
}
