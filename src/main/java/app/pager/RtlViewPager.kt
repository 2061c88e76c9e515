/*
 * Makes a ViewPager report and accept positions in reading order under right-to-left layout,
 * mirroring each index as count - position - 1 in both directions. Each added listener is wrapped
 * in an RtlPageChangeListener, which needs the raw adapter from baseAdapter, and the map keeps the
 * caller's listener tied to its wrapper so it can be removed later.
 */
package app.pager

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import utils.BatchCroppingUtils
import java.util.HashMap

abstract class RtlViewPager(context: Context) : ViewPager(context, null) {


    /**
     * Keyed by the caller's listener; adding the same listener again replaces its entry with the
     * newer wrapper.
     */
    private val listenerWrappers = HashMap<ViewPager.OnPageChangeListener, RtlPageChangeListener>()

    override fun getCurrentItem(): Int {
        val position = super.getCurrentItem()
        val adapter = super.getAdapter()
        return if (adapter != null && BatchCroppingUtils.isRtl(this)) {
            // With 4 pages, internal item 0 is reported as item 3.
            adapter.count - position - 1
        } else {
            position
        }
    }

    override fun setCurrentItem(item: Int) {
        val adapter = super.getAdapter()
        var position = item
        if (adapter != null && BatchCroppingUtils.isRtl(this)) {
            // Converts the caller's reading-order index back to the internal one: with 4 pages,
            // item 3 becomes 0.
            position = adapter.count - position - 1
        }
        super.setCurrentItem(position)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val adapter = super.getAdapter()
        var position = item
        if (adapter != null && BatchCroppingUtils.isRtl(this))
            position = adapter.count - position - 1
        super.setCurrentItem(position, smoothScroll)
    }

    override fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        val wrapper = RtlPageChangeListener(this, listener)
        listenerWrappers[listener] = wrapper
        super.addOnPageChangeListener(wrapper)
    }

    override fun clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners()
        // Cleared after the superclass so the wrappers and the map stay in step.
        listenerWrappers.clear()
    }

    override fun removeOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // A listener that was never added has no wrapper, so nothing is removed.
        val wrapper = listenerWrappers.remove(listener)
        wrapper?.let {
            super.removeOnPageChangeListener(it)
        }
    }

    /** Returns the adapter as held by [ViewPager], bypassing any subclass override. */
    internal fun baseAdapter(): PagerAdapter? = super.getAdapter()
}
