/*
 * Lets the user reorder pages by dragging. Each move swaps two entries in the activity's page list
 * and notifies the adapter. When a drag ends, the whole list is redrawn and the dragged view's
 * elevation and offset are restored.
 */
package ixlalin

import androidx.core.view.ViewCompat
import androidx.recyclerview.R
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity
import java.util.Collections

/**
 * An [ItemTouchHelper.Callback] that provides drag-and-drop functionality for the [RecyclerView].
 */
class ReorderTouchCallback(val activity: IxlaLinActivity) : ItemTouchHelper.Callback() {

    /**
     * Zero swipe directions turn swiping off, so onSwiped has nothing to handle.
     */
    val swipeDirs: Int = 0

    val dragDirs: Int = 51

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(dragDirs, swipeDirs)

    /** Moves the dragged page in the activity's list, which the adapter shares. */
    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        Collections.swap(activity.items, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        recyclerView.adapter?.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Redrawing every row renumbers them all, because the adapter labels each row by its
        // position.
        recyclerView.adapter?.notifyDataSetChanged()
        // ItemTouchHelper stores the view's elevation under this tag when a drag starts. Restoring
        // that elevation and clearing the tag undoes the lift.
        val elevation = viewHolder.itemView.getTag(R.id.item_touch_helper_previous_elevation)
        if (elevation is Float) {
            ViewCompat.setElevation(viewHolder.itemView, elevation)
        }
        viewHolder.itemView.setTag(R.id.item_touch_helper_previous_elevation, null)
        viewHolder.itemView.translationX = 0f
        viewHolder.itemView.translationY = 0f
    }
}
