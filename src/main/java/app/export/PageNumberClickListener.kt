/*
 * Moves a PDF view to a page typed as a 1-based number when a button is clicked, then closes the
 * dialog. Out-of-range or unparsable input is cleared with DocumentHelper.resetEditText, and the
 * dialog stays open.
 */
package app.export

import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.pdf.helpers.DocumentHelper
import com.github.barteksc.pdfviewer.PDFView

class PageNumberClickListener : View.OnClickListener {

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

    override fun onClick(v: View?) {
        try {
            // Converts to a 0-based index, so typing 3 gives 2. Non-numeric text makes toInt
            // throw, which the catch handles.
            val index = editText.text.toString().trim().toInt() - 1
            // Typing 0 maps to -1, and any entry above pageCount maps to pageCount or more; with
            // 10 pages, typing 11 gives 10 and is rejected.
            if (index == -1 || index >= pageCount) {
                DocumentHelper.resetEditText(editText)
                // A red hint marks the rejected entry once the field is cleared.
                editText.setHintTextColor(Color.RED)
                return
            }
            pdfView.jumpTo(index)
            dialog.dismiss()
        } catch (e: Exception) {
            // Parse failures clear the field but leave the hint color unchanged.
            DocumentHelper.resetEditText(editText)
        }
    }
}
