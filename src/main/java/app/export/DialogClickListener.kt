/*
 * Handles the confirm button of two kinds of input dialog: renaming a document, and entering a
 * password to reopen a protected PDF. The two constructors put different objects into the same
 * untyped fields, and mode tells onClick which casts to apply, so a field is read only under the
 * mode of the constructor that filled it. Renames go to whichever view model type was supplied,
 * each with its own callback. Passwords are stored on the viewer model before the PDF view is
 * configured again.
 */
package app.export

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import base.BaseActivity
import app.batch.PageViewModel
import app.binding.BindingAction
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

class DialogClickListener : View.OnClickListener {
    /**
     * 0 for renaming; the second constructor copies its argument, and onClick treats every value
     * other than 0 and 1 as the external viewer.
     */
    val mode: Int
    val editText: EditText
    val dialog: AlertDialog
    /**
     * Document in mode 0, ViewerViewModel otherwise.
     */
    val item: Any
    /**
     * The view model in mode 0, the hosting activity otherwise.
     */
    val model: Any
    /**
     * Activity for toasts and callbacks in mode 0, the PDF Uri otherwise; the Uri must be non-null
     * when a password is submitted.
     */
    val host: Any?
    val extra: Any?

    constructor(
        editText: EditText,
        item: Document,
        dialog: AlertDialog,
        model: ViewModel,
        host: Activity,
        extra: Function1<Document, Unit>?
    ) {
        mode = 0
        this.editText = editText
        this.item = item
        this.dialog = dialog
        this.model = model
        this.host = host
        this.extra = extra
    }

    // Constructor for the PDF password dialogs (mode 1: PdfViewOutSideActivity, mode 2: PdfViewExternalActivity)
    constructor(
        mode: Int,
        pdfViewUri: Uri?,
        editText: EditText,
        dialog: AlertDialog,
        pdfView: PDFView,
        viewModel: ViewerViewModel,
        activity: BaseActivity<*>
    ) {
        this.mode = mode
        this.editText = editText
        this.dialog = dialog
        item = viewModel
        model = activity
        host = pdfViewUri
        extra = pdfView
    }

    /**
     * Casts the fields back to the types set for this mode; a mismatch throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val item = item as Document
                val model = model as ViewModel
                val host = host as Activity
                val function = extra as ((Document) -> Unit)?
                val dialog = dialog
                val editText = editText
                val newTitle = editText.text.toString().trim()
                // An unchanged title closes the dialog without a rename call; an empty title or
                // one that fails isValidFileName shows a toast and leaves the dialog open.
                if (newTitle == item.title) {
                    dialog.dismiss()
                    return
                }
                if (newTitle.isNotEmpty()) {
                    if (DocumentHelper.isValidFileName(newTitle)) {
                        // Each supported type gets a DialogCallbackLambda with its own variant
                        // number, and PageViewModel first checks whether the title exists, passing
                        // the callback from extra; any other type does nothing, and the dialog
                        // stays open.
                        when (model) {
                            is DocRepository -> model.renameDocument(
                                item,
                                newTitle,
                                DialogCallbackLambda(host, dialog, 0)
                            )

                            is CloudDocRepository -> model.renameDocument(
                                item,
                                newTitle,
                                DialogCallbackLambda(host, dialog, 1)
                            )

                            is DocumentViewModel -> model.applyTitle(
                                item,
                                newTitle,
                                DialogCallbackLambda(host, dialog, 2)
                            )

                            is SearchViewModel -> model.renameDocument(
                                item,
                                newTitle,
                                DialogCallbackLambda(host, dialog, 3)
                            )

                            is PageViewModel -> model.checkTitleExists(
                                newTitle,
                                BindingAction(19, host, function, newTitle, dialog)
                            )

                        }
                    } else {
                        Toast.makeText(
                            host,
                            host.getString(R.string.enter_valid_name),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(host, R.string.enter_file_name, Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val viewModel = item as ViewerViewModel
                val activity = model as PdfViewOutSideActivity
                val pdfViewUri = host as Uri?
                val pdfView = extra as PDFView
                val input = editText.text.toString().trim()
                // A non-empty entry dismisses the dialog, is kept in lastQuery and reopens the
                // document through DocumentHelper; an empty one only shows a toast.
                if (input.isNotEmpty()) {
                    dialog.dismiss()
                    viewModel.lastQuery = input
                    DocumentHelper.configurePdfViewOutside(
                        activity,
                        pdfViewUri!!,
                        viewModel,
                        pdfView
                    )
                } else {
                    Toast.makeText(activity, R.string.password_required, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val viewModel = item as ViewerViewModel
                val activity = model as PdfViewExternalActivity
                val pdfViewUri = host as Uri?
                val pdfView = extra as PDFView
                val input = editText.text.toString().trim()
                if (input.isNotEmpty()) {
                    dialog.dismiss()
                    viewModel.lastQuery = input
                    DocumentHelper.configurePdfViewExternal(
                        activity,
                        pdfViewUri!!,
                        viewModel,
                        pdfView
                    )
                } else {
                    Toast.makeText(activity, R.string.password_required, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
