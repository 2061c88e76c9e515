package ixlalin

import androidx.core.view.ViewCompat
import androidx.recyclerview.R
import androidx.recyclerview.widget.P_2
import androidx.recyclerview.widget.RecyclerView
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity

/**
 * A [P_2] that provides drag-and-drop functionality for the [RecyclerView].
 */
class ReorderTouchCallback(val activity: IxlaLinActivity) : P_2() {

    init {
        a = -1
    }

    /**
     * Zero means swiping is off; only dragging moves items.
     */
    val swipeDirs: Int = 0

    val dragDirs: Int = 51

    /**
     * When a drag ends, rebinding everything renumbers the pages, because labels come from
     * position. The elevation saved in the tag is restored, then the tag and translation are
     * cleared so a recycled view keeps no drag offset.
     */
    override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        recyclerView.adapter?.notifyDataSetChanged()
        val elevation = viewHolder.itemView.getTag(R.id.item_touch_helper_previous_elevation)
        if (elevation is Float) {
            ViewCompat.setElevation(viewHolder.itemView, elevation)
        }
        viewHolder.itemView.setTag(R.id.item_touch_helper_previous_elevation, null)
        viewHolder.itemView.translationX = 0f
        viewHolder.itemView.translationY = 0f
    }
}
