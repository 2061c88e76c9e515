/*
 * Finishes the external PDF viewer activity when the dialog it is attached to is cancelled, for
 * example with the back button.
 */
package app.export

import android.content.DialogInterface
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity

class FinishOnCancelListener : DialogInterface.OnCancelListener {

    private val activity: PdfViewExternalActivity

    constructor(activity: PdfViewExternalActivity) {
        this.activity = activity
    }

    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
