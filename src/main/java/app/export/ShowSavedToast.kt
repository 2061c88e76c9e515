/*
 * Shows a long-duration toast over the given activity with the saved-successfully string.
 */
package app.export

import android.app.Activity
import android.widget.Toast
import hm.scanner.two.arr.R

class ShowSavedToast(private val activity: Activity) {
    suspend fun execute() {
        Toast.makeText(
            activity,
            activity.getString(R.string.saved_successfully), Toast.LENGTH_LONG
        )
            .show()
    }
}
