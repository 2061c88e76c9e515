/*
 * Forwards a click on one document row to adapterOnClick with an action name chosen by eventType:
 * 0 share, 1 delete, 2 save, 3 menu, and any other value a plain item click.
 */
package app.docs.ui2

import android.view.View

import hm.scanner.two.arr.data.models.Document

class DocClickListener(
    val adapterOnClick: (Document, String) -> Unit,
    val document: Document,
    val eventType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (eventType) {
            1 -> adapterOnClick(document, "doc_delete_clicked")
            2 -> adapterOnClick(document, "doc_save_clicked")
            0 -> adapterOnClick(document, "doc_share_clicked")
            3 -> adapterOnClick(document, "doc_menu_clicked")
            else -> adapterOnClick(document, "doc_item_clicked")
        }
    }
}
