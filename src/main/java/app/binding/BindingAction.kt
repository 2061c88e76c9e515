package app.binding

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import hm.scanner.two.arr.R

/**
 * The rename dialog's answer when the title was checked on the batch screen's PageViewModel
 * (kinds 19 and 20): a taken title shows a toast and keeps the dialog; a free one closes it and
 * hands [value] on to the callback.
 */
class BindingAction(
    private val kind: Int,
    private val activity: Activity,
    private val callback: ((Nothing) -> Unit)?,
    private val value: Any,
    private val dialog: AlertDialog
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(exists: Boolean) = activity.runOnUiThread {
        if (exists) {
            Toast.makeText(activity, R.string.invalid_name_data, Toast.LENGTH_SHORT).show()
        } else {
            dialog.dismiss()
            (callback as ((Any) -> Unit)?)?.invoke(value)
        }
    }
}
