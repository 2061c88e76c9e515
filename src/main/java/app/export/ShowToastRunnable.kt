/*
 * A runnable that DialogCallbackLambda posts to the UI thread to finish a naming dialog. A failure
 * flag shows a short invalid-name toast and keeps the dialog open for another try, while success
 * dismisses the dialog.
 */
package app.export

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import hm.scanner.two.arr.R

class ShowToastRunnable : Runnable {

    /**
     * True means the operation reported a failure.
     */
    private val showError: Boolean
    private val activity: Activity
    private val dialog: AlertDialog
    private val context: Int

    constructor(
        showError: Boolean,
        activity: Activity,
        dialog: AlertDialog,
        context: Int
    ) {
        this.showError = showError
        this.activity = activity
        this.dialog = dialog
        this.context = context
    }

    // Shows an error toast when flagged, otherwise closes the dialog.
    override fun run() {
        if (showError) {
            Toast.makeText(
                activity,
                R.string.invalid_name_data,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            dialog.dismiss()
        }
    }
}
