/*
 * Turns a tap into a call to the callback with the PdfModel and a string tag chosen by a code
 * fixed at creation. Codes 0 to 4 map to item, share, delete, rename and favorite tags, and any
 * other code falls back to the item tag.
 */
package app.docs.ui

import android.view.View
import hm.scanner.two.arr.data.models.PdfModel
import kotlin.Function2

internal class PdfClickListener(
    private val callback: Function2<Any, String, Unit>, 
    
    private val model: PdfModel,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> callback.invoke(model, "doc_item_clicked")
            1 -> callback.invoke(model, "doc_share_clicked")
            2 -> callback.invoke(model, "doc_delete_clicked")
            3 -> callback.invoke(model, "doc_rename_clicked")
            4 -> callback.invoke(model, "doc_fav_clicked")
            else -> callback.invoke(model, "doc_item_clicked")
        }
    }
}
