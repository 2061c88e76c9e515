/*
 * Moves a PDF view to a 1-based page number when the keyboard's done action fires, and closes the
 * dialog on success. A zero, a value above the page count, or unparsable text clears the field and
 * leaves the dialog open. Every done action is consumed, whatever the outcome.
 */
package app.export

import android.graphics.Color
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.pdf.helpers.DocumentHelper
import com.github.barteksc.pdfviewer.PDFView

class PageNumberEditorActionListener : TextView.OnEditorActionListener {

    private val editText: EditText
    private val pageCount: Int
    private val pdfView: PDFView
    private val dialog: AlertDialog
    private val kind: Int

    constructor(
        editText: EditText,
        pageCount: Int,
        pdfView: PDFView,
        dialog: AlertDialog,
        kind: Int
    ) {
        this.editText = editText
        this.pageCount = pageCount
        this.pdfView = pdfView
        this.dialog = dialog
        this.kind = kind
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // The text is not trimmed here, so " 4" fails to parse and ends in the catch,
                // while "4" gives index 3.
                val index = editText.text.toString().toInt() - 1
                // With 5 pages, typing 0 or 6 is rejected and the hint turns red.
                if (index == -1 || index >= pageCount) {
                    DocumentHelper.resetEditText(editText)
                    editText.setHintTextColor(Color.RED)
                    return true
                }
                pdfView.jumpTo(index)
                dialog.dismiss()
                return true
            } catch (e: Exception) {
                DocumentHelper.resetEditText(editText)
                return true
            }
        }
        // Actions other than done are left unconsumed.
        return false
    }
}
