/*
 * Holds a page row's thumbnail, number label and overlay views, taken from the inflated binding,
 * so PageAdapter does not look them up on every bind.
 */
package ixlalin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IlAdLoadingBinding

/**
 * View holder for [PageAdapter].
 */
class PageViewHolder(item: IlAdLoadingBinding) : RecyclerView.ViewHolder(item.root) {

    val thumbnail: ImageView = item.ivImage
    val pageNumber: TextView = item.tvPageNo
    val selectionOverlay: View = item.viewSelected
}
