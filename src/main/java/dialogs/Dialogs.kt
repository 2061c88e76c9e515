/*
 * Builds the dialog and shows it in one chain. Each button's lambda ignores the dialog and the
 * button index and only runs its callback; the dialog then closes, as AlertDialog buttons do.
 */
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A two-button confirm dialog: positive runs onPositive, negative runs onNegative. */
fun showConfirmDialog(
    activity: Activity,
    title: String,
    message: String,
    positive: String,
    negative: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
) {
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { _, _ -> onPositive() }
        .setNegativeButton(negative) { _, _ -> onNegative() }
        .show()
}
