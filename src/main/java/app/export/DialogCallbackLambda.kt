/*
 * Turns a boolean result callback into work on the UI thread. Each call posts a ShowToastRunnable
 * that either shows an error toast or dismisses the dialog, and the stored kind is passed along
 * with it.
 */
package app.export

import android.app.Activity
import androidx.appcompat.app.AlertDialog

class DialogCallbackLambda : (Boolean) -> Unit {
    private val activity: Activity
    private val dialog: AlertDialog
    private val kind: Int

    constructor(
        activity: Activity,
        dialog: AlertDialog,
        kind: Int
    ) {
        this.activity = activity
        this.dialog = dialog
        this.kind = kind
    }

    /**
     * Kinds 0 through 6 are passed on unchanged, and any other value, negatives included, is
     * passed as 7; for example, kind 9 yields a runnable built with 7.
     */
    override fun invoke(showError: Boolean) = when (kind) {
        0 -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 0))
        1 -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 1))
        2 -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 2))
        3 -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 3))
        4 -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 4))
        5 -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 5))
        6 -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 6))
        else -> activity.runOnUiThread(ShowToastRunnable(showError, activity, dialog, 7))
    }
}
