/*
 * Turns a tap on one part of a document row into a named event by passing the stored doc and a
 * string chosen by kind to the itemClick callback. Kinds 0 to 4 send the share, delete, rename,
 * favourite and item events.
 */
package app.documents

import android.view.View
import app.recent.ui.FavoriteViewHolder
import kotlin.Any as scan_doc

class DocumentItemClickListener(
    private val itemClick: (scan_doc, String) -> Unit,
    private val doc: scan_doc,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds 5 to 8 send the same strings as kinds 0 to 3, and every other kind, negative ones
        // included, sends doc_item_clicked. The clicked view itself is never passed on.
        when (kind) {
            0 -> {
                itemClick(doc, "doc_share_clicked")
            }

            1 -> {
                itemClick(doc, "doc_delete_clicked")
            }

            2 -> {
                itemClick(doc, "doc_rename_clicked")
            }

            3 -> {
                itemClick(doc, "doc_fav_clicked")
            }

            4 -> {
                itemClick(doc, "doc_item_clicked")
            }

            5 -> {
                val t = FavoriteViewHolder.VIEW_TYPE_FAV
                itemClick(doc, "doc_share_clicked")
            }

            6 -> {
                val t = FavoriteViewHolder.VIEW_TYPE_FAV
                itemClick(doc, "doc_delete_clicked")
            }

            7 -> {
                val t = FavoriteViewHolder.VIEW_TYPE_FAV
                itemClick(doc, "doc_rename_clicked")
            }

            8 -> {
                val t = FavoriteViewHolder.VIEW_TYPE_FAV
                itemClick(doc, "doc_fav_clicked")
            }

            else -> {
                val t = FavoriteViewHolder.VIEW_TYPE_FAV
                itemClick(doc, "doc_item_clicked")
            }
        }
    }

}
