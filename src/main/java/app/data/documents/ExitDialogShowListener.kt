package app.data.documents

import android.content.DialogInterface

/**
 * This is a show listener with no effect on the dialog.
 */
class ExitDialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Nothing is done when the exit dialog shows
    }
}
