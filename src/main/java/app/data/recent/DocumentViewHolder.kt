/*
 * Holds the views of one document row, looked up once from the generated binding, so an adapter
 * can fill and wire them on each bind without searching again.
 */
package app.data.recent

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DocItemBinding

class DocumentViewHolder(pItemBinding: DocItemBinding) : RecyclerView.ViewHolder(pItemBinding.root) {

    companion object {
        /**
         * Zero is the view type RecyclerView uses when getItemViewType is not overridden.
         */
        const val defaultViewType: Int = 0
    }

    val titleView: TextView = pItemBinding.tvTitle
    val dateView: TextView = pItemBinding.tvDate
    val shareView: ImageView = pItemBinding.ivShare
    val deleteView: ImageView = pItemBinding.ivDelete
    val renameView: ImageView = pItemBinding.ivRename
    val favView: ImageView = pItemBinding.ivFav
    val rootLayout: ConstraintLayout = pItemBinding.clDoc
    val selectionView: View = pItemBinding.viewItem
}
