/*
 * Forwards any dialog button press to an optional callback, passing the dialog along; a null
 * callback makes the press do nothing.
 */
package app.export

import android.content.DialogInterface

class DialogCallbackClickListener(
    private val kind: Int,
    private val callback: ((DialogInterface) -> Unit)?
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        callback?.invoke(dialog)
    }
}
