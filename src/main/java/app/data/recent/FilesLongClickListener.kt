/*
 * Sends a long press on a document row to a shared handler with the tag doc_item_long_clicked. The
 * item is cast to PdfModel in mode 0 and to Document in any other mode.
 */
package app.data.recent

import android.os.Parcelable
import android.view.View
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel

class FilesLongClickListener(
    val clickHandler: Function2<Any, String, Unit>,
    val item: Parcelable,
    val mode: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (mode) {
            0 -> {
                clickHandler.invoke((item as PdfModel), "doc_item_long_clicked")
                // Returning true consumes the press, so no ordinary click follows it.
                return true
            }
            else -> {
                clickHandler.invoke((item as Document), "doc_item_long_clicked")
                return true
            }
        }
    }
}
