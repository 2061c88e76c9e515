/*
 * Handles two toolbar actions. Code 0 runs the activity's back-press callback. Any other code
 * shows a progress dialog, whose text view ProgressViewBinder stores in the shared reference. It
 * then starts PdfPageExporter on the IO dispatcher in the activity's lifecycle scope, and the
 * exporter writes progress into that same text view.
 */
package app.pdfview

import android.view.View
import android.widget.TextView
import app.pdf.helpers.DocumentHelper
import E4.IntentUtils
import P8.CoroutineDispatchers
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import kotlin.jvm.internal.Ref

class PdfOutsideClickListener
  (private val activity: PdfViewOutSideActivity , private val action:Int):
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressedCallback.a()
            }
            else -> {
                val textViewRef = Ref.ObjectRef<TextView?>()
                // The reference starts empty and is filled when the dialog binds its view;
                // PageCountUpdater skips updates until then.
                val dialog = DocumentHelper.createProgressDialog(activity, activity.getString(2131951955), ProgressViewBinder(textViewRef))
                DocumentHelper.launchCoroutine(IntentUtils.getLifecycleScope(activity), CoroutineDispatchers.io, 0, { PdfPageExporter(activity, dialog, textViewRef).export() }, 2)
            }
        }

    }
}
