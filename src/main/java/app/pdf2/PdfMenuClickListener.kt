/*
 * Handles taps on the viewer's bottom-sheet menu, with the action code choosing one of five
 * operations. These are toggling night mode, a go-to-page dialog, toggling the favourite flag,
 * printing and emailing. Each branch reads state from the activity: its view model, binding,
 * pdfModel, filePath or fileUri. Print and email prefer filePath. Otherwise they first copy
 * fileUri into docDir as a .pdf file. The secondary constructor only swaps the order of the first
 * two arguments.
 */
package app.pdf2

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.m_2
import app.export.PageNumberClickListener
import app.export.PageNumberEditorActionListener
import app.export.copyUriToFile
import app.pdf.helpers.DocumentHelper
import bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.FavouriteModel
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import java.io.File
import listeners.OptionClickListener
import utils.BatchCroppingUtils

class PdfMenuClickListener(
    private val view: PdfViewExternalActivity,
    private val bottomSheetDialog: BottomSheetDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        when (action) {
            0 -> DocumentHelper.toggleNightMode(bottomSheetDialog, view.viewModel, view.binding.pdfViewOutside)

            1 -> {
                // viewMode is used as the page count. It sets the upper bound shown in the hint
                // and is passed to both page-number listeners.
                val pageCount = view.viewMode
                val pdfView = view.binding.pdfViewOutside

                val builder = m_2(view, R.style.SafeMaterialAlertDialog)
                builder.n(view.getString(R.string.enter_page_number))
                val editText = EditText(view)
                val layout = LinearLayout(view).apply {
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    ).gravity = Gravity.CENTER
                    addView(editText)
                    setPadding(BatchCroppingUtils.dpToPx(22), 0, BatchCroppingUtils.dpToPx(22), 0)
                }
                builder.o(layout)
                builder.m(view.getString(R.string.ok), OptionClickListener(7))
                builder.l(view.getString(R.string.cancel), OptionClickListener(8))
                val alertDialog = builder.d()

                // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText take
                // focus and receive keyboard input. SOFT_INPUT_STATE_VISIBLE then asks for the
                // soft keyboard to appear.
                alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

                // Showing a dialog on a finishing activity can fail with a window token error, so
                // it is skipped then.
                if (!view.isFinishing) alertDialog.show()

                // The view at alertDialog.h.k gets a PageNumberClickListener with the same
                // arguments as the editor-action listener below. Both routes therefore act on the
                // typed page.
                alertDialog.h.k.setOnClickListener(PageNumberClickListener(editText, pageCount, pdfView, alertDialog, 1))

                // addView has already given editText default layout params, so this read is not
                // null. Widening them to MATCH_PARENT fills the padded layout.
                val params = editText.layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                editText.setLayoutParams(params)
                editText.inputType = InputType.TYPE_CLASS_NUMBER
                editText.requestFocus()
                editText.setSingleLine(true)
                // The hint ends with the valid range, for example " (1-12)" when pageCount is 12.
                editText.setHint(view.getString(R.string.enter_page) + " (1-$pageCount)")
                editText.setOnEditorActionListener(PageNumberEditorActionListener(editText, pageCount, pdfView, alertDialog, 1))
                bottomSheetDialog.dismiss()
            }

            2 -> {
                val pdfModel = view.pdfModel
                // A present model with isFav 0 becomes a favourite. It is stamped with the current
                // time and saved as a FavouriteModel keyed by its title. Every other case goes to
                // the removal branch.
                if (pdfModel != null && pdfModel.isFav == 0) {
                    pdfModel.isFav = 1
                    pdfModel.dateFav = System.currentTimeMillis()
                    val toast = Toast.makeText(view, R.string.add_to_fav_msg, Toast.LENGTH_SHORT)
                    toast.show()
                    view.viewModel.saveFavourite(FavouriteModel(pdfModel.title.toString(), pdfModel.dateFav))
                } else {
                    // Removal clears the flag and asks the view model to delete by the model's
                    // title string.
                    pdfModel?.isFav = 0
                    view.viewModel.deleteFile(pdfModel?.title.toString())
                    val toast = Toast.makeText(view, R.string.remove_fav_msg, Toast.LENGTH_SHORT)
                    toast.show()
                }

                // Whichever branch ran, a present model is saved again with its updated flag.
                pdfModel?.let { view.viewModel.savePdfModel(it) }
                bottomSheetDialog.dismiss()
            }

            3 -> {
                val filePath = view.filePath
                if (filePath != null) {
                    // Returns early only when filePath is set and the let yields a non-null
                    // result. Otherwise, for example when context is null, control falls through
                    // to the uri copy.
                    val printed = view.context?.let {
                        DocumentHelper.printPdfFile(it, File(filePath))
                    }
                    if (printed != null) {
                        bottomSheetDialog.dismiss()
                        return
                    }
                }
                // Without a direct path or context, fall back to a copy of the shared uri
                val uri = view.fileUri
                // Requires docDir to be non-null whenever fileUri is present, or the !! throws.
                val file = uri?.let { it ->
                    copyUriToFile(view, it, view.docDir!!, ".pdf")
                }
                file?.path?.let { localPath ->
                    view.context?.let {
                        DocumentHelper.printPdfFile(it, File(localPath))
                    }
                }
                // The sheet is dismissed whether or not a copy could be printed.
                bottomSheetDialog.dismiss()
            }

            else -> {
                // Email dismisses the sheet first and then makes the same choice between path and
                // copy. A set filePath is emailed directly, with no uri fallback.
                bottomSheetDialog.dismiss()
                val filePath = view.filePath
                if (filePath != null) {
                    DocumentHelper.emailPdfFile(view, File(filePath))
                } else {
                    val uri = view.fileUri
                    val file = uri?.let { it ->
                        copyUriToFile(view, it, view.docDir!!, ".pdf")
                    }
                    file?.path?.let {
                        DocumentHelper.emailPdfFile(view, File(it))
                    }
                }
            }
        }
    }

    /**
     * Accepts the dialog before the activity and forwards the arguments to the primary
     * constructor.
     */
    constructor(bottomSheetDialog: BottomSheetDialog, view: PdfViewExternalActivity, action: Int) : this(view, bottomSheetDialog, action)
}
