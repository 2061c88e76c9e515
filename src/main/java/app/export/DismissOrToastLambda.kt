/*
 * Wraps two UI actions in one function object, selected by kind. Kind 0 dismisses a
 * DialogInterface, and any other kind shows the unsupported-file toast, using the argument as its
 * Context.
 */
package app.export

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import hm.scanner.two.arr.R

class DismissOrToastLambda(val kind: Int) : (Any?) -> Unit {

    companion object {
        /**
         * Shared instances, so callers can pass the action around without creating a new object
         * each time.
         */
        val DISMISS = DismissOrToastLambda(0)
        val TOAST = DismissOrToastLambda(1)
    }

    override operator fun invoke(value: Any?) {
        when (kind) {
            // The argument's type must match kind; passing the wrong type throws
            // ClassCastException.
            0 -> { (value as DialogInterface).dismiss() }
            else -> {
                val context = (value as Context)
                Toast.makeText(context, context.getString(R.string.unsupported_file_type), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
