// Stand-in for com.yarolegovich:discrete-scrollview (not served): a horizontal one-item-at-a-time RecyclerView.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps to one item; tells listeners when the centred item changes and lets a transformer shape the items. */
class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface OnItemChangedListener<T : ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    private val snapHelper = PagerSnapHelper()
    private val itemChangedListeners = ArrayList<OnItemChangedListener<ViewHolder>>()
    private var transformer: DiscreteScrollItemTransformer? = null
    private var transitionTimeMillis = 150
    var currentItem = NO_POSITION
        private set

    init {
        // Always horizontal through a plain LinearLayoutManager; the library uses its own layout
        // manager, and setOrientation there can make it vertical.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) = applyTransformer()
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) updateCurrentItem()
            }
        })
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyTransformer()
            updateCurrentItem()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewHolder> addOnItemChangedListener(listener: OnItemChangedListener<T>) {
        itemChangedListeners.add(listener as OnItemChangedListener<ViewHolder>)
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        this.transformer = transformer
        applyTransformer()
    }

    fun setItemTransitionTimeMillis(millis: Int) {
        transitionTimeMillis = millis
    }

    override fun smoothScrollToPosition(position: Int) {
        val lm = layoutManager ?: return
        val scroller = object : androidx.recyclerview.widget.LinearSmoothScroller(context) {
            override fun calculateTimeForScrolling(dx: Int) = transitionTimeMillis
        }
        scroller.targetPosition = position
        lm.startSmoothScroll(scroller)
    }

    private fun updateCurrentItem() {
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val position = getChildAdapterPosition(view)
        if (position == NO_POSITION || position == currentItem) return
        currentItem = position
        val holder = getChildViewHolder(view)
        itemChangedListeners.forEach { it.onCurrentItemChanged(holder, position) }
    }

    private fun applyTransformer() {
        val t = transformer ?: return
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val w = child.width.coerceAtLeast(1)
            val position = ((child.left + child.width / 2f - center) / w).coerceIn(-1f, 1f)
            t.transformItem(child, position)
        }
    }
}
