/*
 * Holds the title text, the folder text and the tappable area of a PDF row, taken from an
 * ItemDocumentBinding whose root ConstraintLayout becomes the holder's item view.
 */
package app.docs.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDocumentBinding

class ItemViewHolder(pItemBinding: ItemDocumentBinding) : RecyclerView.ViewHolder(pItemBinding.rootLayout as ConstraintLayout) {
    val titleView: TextView
    val folderView: TextView
    val clickArea: View

    init {
        titleView = pItemBinding.tvTitle as TextView
        folderView = pItemBinding.tvFolder as TextView
        clickArea = pItemBinding.viewItem
    }
}
