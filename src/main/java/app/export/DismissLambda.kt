/*
 * Acts as a one-argument callback that dismisses the dialog it is given and, when finishActivity
 * is set, then sends a back press to the activity; both type branches do the same.
 */
package app.export

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

internal class DismissLambda(private val context: Context, private val type: Int, private val finishActivity: Boolean) : (Any?) -> Unit {
    fun onDismiss(di: DialogInterface) {
        when (type) {
            0 -> {
                di.dismiss()
                // When finishActivity is true, context must be an Activity or this cast throws.
                if (finishActivity) (context as Activity).onBackPressed()
            }
            else -> {
                di.dismiss()
                if (finishActivity) (context as Activity).onBackPressed()
            }
        }
    }

    override fun invoke(p1: Any?) {
        onDismiss(p1 as DialogInterface)
    }
}
