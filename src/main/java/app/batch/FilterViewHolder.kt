/*
 * Holds the views of one filter row, taken from an ItemDocumentBinding, and shows whether that row
 * is selected. FiltersAdapter sets the lateinit fields on every bind, so a holder must be bound
 * before updateSelection runs or its row is clicked.
 */
package app.batch

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDocumentBinding
import app.scanner.models.FilterResult

class FilterViewHolder(pItemBinding: ItemDocumentBinding) :
    RecyclerView.ViewHolder(pItemBinding.rootView as ConstraintLayout) {
    companion object {
        const val VIEW_TYPE: Int = 0
    }

    val thumbImage: ImageView
    val nameText: TextView
    val filterLayout: ConstraintLayout
    lateinit var mFiltersAdapter: FiltersAdapter
    lateinit var listener: OnItemClickListener
    val crownImage: ImageView
    val selectedView: View
    lateinit var mThumbnail: FilterResult

    init {
        this.thumbImage = pItemBinding.ivThumbCapPic as ImageView
        this.nameText = pItemBinding.tvEffectName as TextView
        this.selectedView = pItemBinding.vSelected
        this.crownImage = pItemBinding.ivCrown as ImageView
        this.filterLayout = pItemBinding.clFilterItem as ConstraintLayout
    }

    /**
     * Compares against the holder's current bindingAdapterPosition, not the position it was bound
     * at, so a row that has moved still shows the correct marker.
     */
    fun updateSelection() {
        selectedView.visibility = if (mFiltersAdapter.selectedPosition == bindingAdapterPosition) View.VISIBLE else View.GONE
    }
}
