/*
 * A reusable function object that dismisses whatever dialog it is given.
 */
package app.ralsano

import android.content.DialogInterface

object DismissDialogAction: (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

}
