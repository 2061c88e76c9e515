package dialogs

import android.content.DialogInterface

/** A dialog button that only closes its dialog; [kind] tells the call sites apart. */
class OptionClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
