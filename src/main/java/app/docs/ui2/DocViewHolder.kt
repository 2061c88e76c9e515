/*
 * Holds the views of one document row from a DocItemBinding, so an adapter can fill and wire them
 * without looking them up again.
 */
package app.docs.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

import app.databinding.DocItemBinding

class DocViewHolder(pItemBinding: DocItemBinding) : RecyclerView.ViewHolder(pItemBinding.root) {
    /**
     * The cast requires ivThumb to be a ShapeableImageView in the layout; any other view type
     * fails with ClassCastException when the holder is built.
     */
    val thumbView: ShapeableImageView = pItemBinding.ivThumb as ShapeableImageView
    val titleView: TextView = pItemBinding.tvTitle
    val dateView: TextView = pItemBinding.tvDate
    val shareButton: ImageView = pItemBinding.ivShare
    val deleteButton: ImageView = pItemBinding.ivDelete
    /**
     * ivAction serves here as the save button and ivOption as the menu button, while
     * FavoriteViewHolder uses the same ids for rename and favorite.
     */
    val saveButton: ImageView = pItemBinding.ivAction
    val menuButton: ImageView = pItemBinding.ivOption
    val container: ConstraintLayout = pItemBinding.clDoc
    val rowView: View = pItemBinding.viewItem

    companion object {
        const val VIEW_TYPE_DOC = 0
    }
}
