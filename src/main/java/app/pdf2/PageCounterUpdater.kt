/*
 * Writes a page counter label into a TextView held by a shared reference. It reads the current
 * page from a shared IntRef on each update() call.
 */
package app.pdf2

import android.widget.TextView
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import kotlin.jvm.internal.Ref

class PageCounterUpdater(
    private val pageTextRef: Ref.ObjectRef<TextView?>,
    private val pageRef: Ref.IntRef,
    private val pageCount: Int,
    private val activity: PdfViewExternalActivity
) {
    fun update() {
        // A null TextView skips the update. For example, page 3 of 10 shows "3 of 10 " followed by
        // the editing string.
        pageTextRef.element?.let { textView ->
            textView.setText("${pageRef.element} of $pageCount ${activity.getString(R.string.editing)}")
        }
    }
}
