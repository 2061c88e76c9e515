/*
 * Passes trimmed text from an edit dialog to an optional callback when the keyboard's done action
 * fires, then closes the dialog.
 */
package app.export

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class TextSubmitListener(
    private val editText: EditText,
    private val callback: ((String) -> Unit)?,
    private val dialog: AlertDialog
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            val input = editText.text.toString().trim()

            // Blank or whitespace-only input skips the callback but still reaches the dismiss
            // below.
            if (input.isNotEmpty()) {
                callback?.invoke(input)
            }

            dialog.dismiss()
            return true
        }
        // Actions other than done are left unconsumed.
        return false
    }
}
