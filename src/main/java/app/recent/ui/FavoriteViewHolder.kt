/*
 * Caches the views of a favorite row, built from the same DocItemBinding layout as document rows.
 */
package app.recent.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.databinding.DocItemBinding

class FavoriteViewHolder(pItemBinding: DocItemBinding) : RecyclerView.ViewHolder(pItemBinding.root) {
    val thumbView: ImageView = pItemBinding.ivThumb
    val titleView: TextView = pItemBinding.tvTitle
    val dateView: TextView = pItemBinding.tvDate
    val shareButton: ImageView = pItemBinding.ivShare
    val deleteButton: ImageView = pItemBinding.ivDelete
    /**
     * ivAction and ivOption are the same views that DocViewHolder treats as save and menu buttons;
     * here they act as rename and favorite.
     */
    val renameButton: ImageView = pItemBinding.ivAction
    val favButton: ImageView = pItemBinding.ivOption
    val rowView: View = pItemBinding.viewItem

    companion object {
        const val VIEW_TYPE_FAV = 0
    }
}
