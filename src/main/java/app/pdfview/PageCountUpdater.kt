/*
 * Writes the conversion progress, as the current page count out of the total followed by a
 * localized label, into a text view held by reference.
 */
package app.pdfview

import android.widget.TextView
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import kotlin.jvm.internal.Ref
import hm.scanner.two.arr.R

class PageCountUpdater(
    private val textViewRef: Ref.ObjectRef<TextView?>,
    private val pageIndexRef: Ref.IntRef,
    private val pageCount: Int?,
    private val activity: PdfViewOutSideActivity
) {
    suspend fun update() {
        // Does nothing while the reference is still null.
        textViewRef.element?.let { view ->
            view.text = " ${pageIndexRef.element} of $pageCount ${activity.getString(R.string.converting_pages)}"
        }
    }
}
