/*
 * Runs one bottom-sheet option chosen by an action code. 0 toggles night mode on the PDF view. 1
 * opens a numeric dialog for jumping to a page. 2 prints the file. Any other code emails it.
 * Actions 1 and 2 dismiss the sheet after their work, and any other code dismisses it first.
 * Action 0 only passes the sheet to DocumentHelper. The second constructor takes the same
 * arguments in a different order.
 */
package app.pdfview

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.export.PageNumberClickListener
import app.export.PageNumberEditorActionListener
import app.pdf.helpers.DocumentHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import utils.BatchCroppingUtils
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import java.io.File
import hm.scanner.two.arr.R

class PdfDialogClickListener(private val activity: PdfViewOutSideActivity,private val dialogBtmSheet: BottomSheetDialog, private val action:Int):
    View.OnClickListener {

    constructor(dialogBtmSheet: BottomSheetDialog, activity: PdfViewOutSideActivity, action: Int) : this(activity, dialogBtmSheet, action)

    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                DocumentHelper.toggleNightMode(dialogBtmSheet,activity.viewModel,activity.binding.pdfViewOutside)
            }
            1 -> {

                // The value from viewMode is used as the page count: it bounds the hint and goes
                // to both page-number listeners.
                activity.viewMode.let { pageCount ->
                    activity.binding.pdfViewOutside.let { pdfView ->
                        val builder = AlertDialog.Builder(activity, R.style.SafeMaterialAlertDialog)
                        builder.setTitle(activity.getString(R.string.enter_page_number))

                        val editText = EditText(activity)
                        val linearLayout = LinearLayout(activity)

                        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        layoutParams.gravity = Gravity.CENTER
                        // Added without explicit params, so the field gets LinearLayout defaults;
                        // its width is widened further down.
                        linearLayout.addView(editText)
                        // Side padding of 22 dp keeps the field off the dialog edges.
                        linearLayout.setPadding(BatchCroppingUtils.dpToPx(22), 0, BatchCroppingUtils.dpToPx(22), 0)

                        builder.setView(linearLayout)
                        // A null listener here lets the click handler be attached after show().
                        builder.setPositiveButton(activity.getString(R.string.pdf_ok), null)

                        builder.setNegativeButton(activity.getString(R.string.cancel), null)

                        val alertDialog = builder.create()
                        alertDialog.window?.clearFlags(131080)
                        alertDialog.window?.setSoftInputMode(4)
                        // The dialog is not shown once the activity is finishing.
                        if (!activity.isFinishing) alertDialog.show()

                        // The button exists only after show(). Setting the listener directly on
                        // it, instead of through setPositiveButton, stops the dialog from closing
                        // on its own, so PageNumberClickListener decides when to dismiss it.
                        alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(PageNumberClickListener(editText, pageCount, pdfView, alertDialog, 0))


                        // These params come from the addView call above, so they are present here.
                        val editTextParams = editText.layoutParams
                        editTextParams.width =  LinearLayout.LayoutParams.MATCH_PARENT
                        editText.layoutParams = editTextParams
                        // Limits input to digits, so the listeners receive plain numbers.
                        editText.inputType = InputType.TYPE_CLASS_NUMBER
                        editText.requestFocus()
                        editText.setSingleLine(true)

                        // For a 12-page document the hint ends in "(1-12)".
                        editText.setHint(activity.getString(R.string.enter_page)+" (1-${pageCount})")


                        // The keyboard's action key goes through the same page-number handling as
                        // the OK button.
                        editText.setOnEditorActionListener(PageNumberEditorActionListener(editText, pageCount, pdfView, alertDialog, 0))
                    }
                }

                dialogBtmSheet.dismiss()
            }
            2 -> {

                val filePath = activity.filePath

                if (filePath != null) {
                    // The toast also covers a missing application context, not only a missing
                    // path.
                    activity.applicationContext?.let { DocumentHelper.printPdfFile(it,
                        File(
                            filePath
                        )
                    ) } ?: Toast.makeText(activity, "file path is empty", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "file path is empty", Toast.LENGTH_SHORT).show()
                }

                dialogBtmSheet.dismiss()
            }
            else -> {
                // Unlike the other actions, the sheet closes before the email intent is prepared.
                dialogBtmSheet.dismiss()
                val filePath = activity.filePath
                if (filePath != null) {
                    DocumentHelper.emailPdfFile(activity, File(filePath))
                } else {
                    Toast.makeText(activity, "file path is empty", Toast.LENGTH_SHORT).show()
                }

            }
        }


    }
}
