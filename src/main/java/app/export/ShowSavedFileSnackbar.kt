/*
 * Shows an indefinite snackbar on the activity's content view with white text and a close action.
 * It holds the saved-file message followed by the file path on a new line.
 */
package app.export

import android.app.Activity
import android.graphics.Color
import android.view.View

import app.pager.NoOpClickListener

import com.google.android.material.snackbar.Snackbar

import hm.scanner.two.arr.R

import java.io.File

class ShowSavedFileSnackbar(private val activity: Activity, private val file: File) {
    fun run() {
        val message = activity.getString(R.string.alert_saved_file) + "\n" + file
        val actionText: String? = activity.getString(R.string.close)
        val listener = NoOpClickListener(7)
        val makeText = Snackbar.make(activity.findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
        makeText.setTextColor(Color.WHITE)
        if (actionText != null) {
            // Snackbar dismisses itself when its action is tapped, and that is how this indefinite
            // message goes away.
            makeText.setAction(actionText, listener)
        }
        makeText.show()
    }
}
