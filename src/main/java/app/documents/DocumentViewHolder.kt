/*
 * Keeps the row views of a DocItemBinding, taken once when the holder is built. An adapter can
 * then fill the thumbnail, title and date and attach click handlers to the share, delete, rename,
 * favourite and item views without new lookups.
 */
package app.documents

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DocItemBinding

class DocumentViewHolder(pItemBinding: DocItemBinding) : RecyclerView.ViewHolder(pItemBinding.root) {

    val thumbView:ImageView = pItemBinding.ivThumb
    val titleView:TextView = pItemBinding.tvTitle
    val dateView:TextView  = pItemBinding.tvDate
    val shareView:ImageView  =  pItemBinding.ivShare
    val deleteView:ImageView = pItemBinding.ivDelete
    val renameView:ImageView = pItemBinding.ivRename
    val favView:ImageView = pItemBinding.ivFav
    val viewItem:View = pItemBinding.viewItem

}
