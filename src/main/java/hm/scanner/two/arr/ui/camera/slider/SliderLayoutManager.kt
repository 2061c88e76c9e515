/*
 * Lays out a horizontal list so that items snap to the middle and shrink the farther they sit from
 * it. Attaching to a window stores the RecyclerView and hooks a LinearSnapHelper onto it. After
 * that, every layout pass and every horizontal scroll recomputes each child's scale. The
 * idle-state handler reads the stored RecyclerView, so it relies on attachment having happened
 * first.
 */
package hm.scanner.two.arr.ui.camera.slider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs
import kotlin.math.sqrt

class SliderLayoutManager protected constructor() : LinearLayoutManager(null) {

    /**
     * Set only in onAttachedToWindow; reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view!!
        LinearSnapHelper().attachToRecyclerView(recyclerView)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        updateChildScales()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val recyclerViewCenterX = getRecyclerViewCenterX()
            // Starting at the full width means only a child whose center lies closer than that can
            // be chosen; with no children the position stays NO_POSITION.
            var minDistance = recyclerView.width
            var position = RecyclerView.NO_POSITION
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val childCenterX =
                    getDecoratedLeft(child) + (getDecoratedRight(child) - getDecoratedLeft(child)) / 2
                val newDistance = abs(childCenterX - recyclerViewCenterX)
                if (newDistance < minDistance) {
                    minDistance = newDistance
                    position = recyclerView.getChildLayoutPosition(child)
                }
            }
        }
    }


    private fun getRecyclerViewCenterX(): Int {
        return (recyclerView.right - recyclerView.left) / 2 + recyclerView.left
    }


    /**
     * Updates the scale of the children to make the center one the largest
     */
    fun updateChildScales() {
        val mid = width / 2.0f
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            val childMid: Float = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
            val dist = abs(mid - childMid) / width
            // Distance is a fraction of the width: the centered child gets 1.0, while a child
            // centered at the edge (dist 0.5) gets 1 - 0.66 * 0.707, about 0.53.
            val newScale = 1.0f - (0.66f * sqrt(dist))
            child.scaleX = newScale
            child.scaleY = newScale
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // Vertical orientation scrolls nothing and leaves the scales unchanged.
        return if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            updateChildScales()
            scrolled
        } else {
            0
        }
    }

}
