/*
 * Handles the Done action of a rename field. An unchanged name just closes the dialog, and an
 * empty name shows a toast. A name that passes isValidFileName goes to renamePdfFile before the
 * dialog is dismissed, and any other name shows an invalid-name toast. Other IME actions are not
 * consumed.
 */
package app.export

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.pdf.helpers.isValidFileName
import app.pdf.helpers.renamePdfFile
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File

class RenameEditorActionListener(
    private val editText: EditText,
    private val pdfModel: PdfModel,
    private val alertDialog: AlertDialog,
    private val activity: FragmentActivity,
    private val viewModel: ViewModel
) : TextView.OnEditorActionListener {

    /**
     * Returning false lets actions other than Done reach default handling. Done always returns
     * true, even when a toast keeps the dialog open.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }

        val desireName = this.editText.text.toString().trim()
        // The input is compared with the title minus its extension. For example, title
        // "report.pdf" with input " report " trims to "report" and only dismisses. A null title
        // throws here.
        val nameWithOutExt = File(this.pdfModel.title!!).nameWithoutExtension
        if (desireName == nameWithOutExt) {
            this.alertDialog.dismiss()
        } else {
            when {
                // After either toast the dialog stays open, so the user can correct the name and
                // press Done again.
                desireName.isEmpty() -> Toast.makeText(
                    this.activity,
                    R.string.filename_empty,
                    Toast.LENGTH_SHORT
                ).show()
                isValidFileName(desireName) -> {
                    renamePdfFile(
                        this.activity, this.pdfModel,
                        desireName, this.viewModel
                    )
                    this.alertDialog.dismiss()
                }
                else -> Toast.makeText(
                    this.activity,
                    this.activity.getString(R.string.enter_valid_name),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        return true
    }

}
