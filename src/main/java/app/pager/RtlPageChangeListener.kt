/*
 * Forwards page-change events to a wrapped listener, mirroring page positions and scroll offsets
 * when the pager is right-to-left and has an adapter; otherwise each call passes through
 * unchanged.
 */
package app.pager

import androidx.viewpager.widget.ViewPager
import utils.BatchCroppingUtils

/** Mirrors page positions and scroll offsets of a [RtlViewPager] for right-to-left layouts. */
class RtlPageChangeListener(private val pager: RtlViewPager, private val listener: ViewPager.OnPageChangeListener) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        listener.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var position = position
        var positionOffset = positionOffset
        var positionOffsetPixels = positionOffsetPixels
        val adapter = pager.baseAdapter()
        if (BatchCroppingUtils.isRtl(pager) && adapter != null) {
            val pageCount = adapter.count
            // Pages narrower than the pager leave a gap on the mirrored side, so that gap is added
            // before walking the pages.
            positionOffsetPixels += ((1 - adapter.getPageWidth(position)) * pager.width).toInt()
            // Steps right one page at a time, subtracting each page's pixel width, until the
            // remaining pixels are no longer positive or the pages run out.
            while (position < pageCount && positionOffsetPixels > 0) {
                position++
                positionOffsetPixels -= (adapter.getPageWidth(position) * pager.width).toInt()
            }
            // Mirrors the index: with 5 pages, internal position 1 becomes 3.
            position = pageCount - position - 1
            // The leftover pixels are zero or negative here, so negating them gives a forward
            // offset.
            val offsetPx = -positionOffsetPixels
            positionOffset = offsetPx.toFloat() / (adapter.getPageWidth(position) * pager.width)
            positionOffsetPixels = offsetPx
        }
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        var position = position
        val adapter = pager.baseAdapter()
        if (BatchCroppingUtils.isRtl(pager) && adapter != null)
            // Same mirroring as in onPageScrolled: with 4 pages, selected position 0 is reported
            // as 3.
            position = adapter.count - position - 1
        listener.onPageSelected(position)
    }
}
