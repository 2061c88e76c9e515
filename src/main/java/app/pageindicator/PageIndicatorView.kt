/*
 * Draws a page indicator for a ViewPager2. setStyle builds an IndicatorRenderer from a PagerStyle,
 * pairing a base drawer chosen by the style's utils type with an indicator drawer chosen by its
 * type, then syncs the item count and selection from viewPager. onMeasure sizes the view from the
 * style and passes the content size to the renderer, and onDraw paints each item and then the
 * highlight. viewPager must be set before setStyle, or setupDrawer returns without syncing.
 */
package app.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.common.RefreshRunnable
import app.cropping.BatchCroppingUtils
import app.pageindicator.drawer.ColorDrawer
import app.pageindicator.drawer.IndicatorDrawer
import app.pageindicator.drawer.ScaleDrawer
import app.pageindicator.render.PositionBase
import app.pageindicator.render.PositionDrawer
import app.pageindicator.render.ValueDrawer

abstract class PageIndicatorView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    @JvmField
    var viewPager: ViewPager2? = null

    @JvmField
    var drawer: IndicatorRenderer? = null
    @JvmField
    val invalidator = RefreshRunnable(this, 2)

    @JvmField
    var style: PagerStyle? = null

    fun setStyle(style: PagerStyle) {
        this.style = style

        val base: PositionBase = when (style.utils) {
            is WormStyle -> PositionDrawer(style)
            is SwapStyle -> ValueDrawer(style)
        }

        // Ordinal 0 uses ScaleDrawer, and ordinals 1 and 2 use ColorDrawer with flag 1 and flag 0.
        // Any further ordinal throws NoWhenBranchMatchedException.
        val indicator: IndicatorDrawer = when (style.type.ordinal) {
            0 -> ScaleDrawer(style)
            1 -> ColorDrawer(style, 1)
            2 -> ColorDrawer(style, 0)
            else -> throw NoWhenBranchMatchedException()
        }

        val drawer = IndicatorRenderer(style, base, indicator, this)
        // Before the first layout pass the measured sizes are 0, so this content size holds only
        // until onMeasure, started by the requestLayout below, sets it again.
        drawer.setSize(
            measuredWidth - paddingLeft - paddingRight,
            measuredHeight - paddingTop - paddingBottom
        )

        setupDrawer(drawer)

        this.drawer = drawer
        requestLayout()

    }

    fun setupDrawer(k: IndicatorRenderer?) {
        // Without a pager nothing is synced and no redraw is requested.
        val viewPager = this.viewPager ?: return
        val adapter = viewPager.adapter
        val indicator = k!!.indicator
        // With no adapter the count stays as it was, but the selection below is still taken from
        // the pager.
        if (adapter != null) {
            val itemCount = adapter.itemCount
            k.count = itemCount
            indicator.setCount(itemCount)
            k.recalculate()
            k.centerY = k.height / 2f
        }

        val currentItem = viewPager.currentItem
        k.selectedPosition = currentItem
        k.progress = 0f
        indicator.onPageSelected(currentItem)
        k.update(0f, currentItem)
        invalidate()

    }

    public final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

        val k = drawer ?: return

        val indicator = k.indicator
        val positions = k.data.items
        // Every item is drawn at the shared centerY, using the colour, scale and size that the
        // indicator gives for its position.
        for (position in positions) {
            val itemPosition = position.position
            var color = indicator.colorAt(itemPosition)
            var scale = indicator.scaleAt(itemPosition)
            var scaleFactor = indicator.sizeAt(itemPosition)

            k.base.draw(canvas, position.x, k.centerY, position.radius, color, scale, scaleFactor)
        }

        // Only the first selected item is highlighted. If no item is selected, or the indicator
        // returns a null rect, no highlight is drawn.
        val highlightedPositions = positions.firstOrNull { it.selected } ?: return

        val centerY = k.centerY
        val highlightSize = k.highlightSize
        val highlightingXPosition = highlightedPositions.x

        val rect = indicator.highlight(highlightingXPosition, centerY, highlightSize, BatchCroppingUtils.isRtl(k.style)) ?: return

        k.base.drawHighlight(canvas, rect)

    }

    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure Height
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // The desired height is the item size value plus the vertical padding, truncated to Int:
        // 12.5 with padding 4 and 4 gives 20. EXACTLY keeps the spec size, AT_MOST takes the
        // smaller of the two, and any other mode takes the desired height.
        val heightVal = style?.utils?.itemSize()?.v0() ?: 0f

        val height = (heightVal + paddingTop + paddingBottom).toInt()
        heightSize = when (heightMode) {
            View.MeasureSpec.EXACTLY -> {
                heightSize
            }
            View.MeasureSpec.AT_MOST -> {
                height.coerceAtMost(heightSize)
            }
            else -> {
                height
            }
        }

        // Measure Width
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthVal = style?.utils?.itemSize()?.A0() ?: 0f
        // The width follows the indicator style. No style gives the item size plus padding.
        // ScaleStyle adds scale times the item count, so scale 10, 5 pages and item size 6 give 56
        // before padding. FillStyle takes the whole spec size.
        val width = when (val typ = style?.indicatorStyle) {
            null -> {
                paddingLeft + widthVal.toInt() + paddingRight
            }
            is ScaleStyle -> {
                val itemsWidth = (typ.scale * (viewPager?.adapter?.itemCount
                    ?: 0) + widthVal).toInt()
                paddingLeft + itemsWidth + paddingRight
            }
            is FillStyle -> {
                widthSize
            }
        }

        widthSize = when (widthMode) {
            View.MeasureSpec.EXACTLY -> {
                widthSize
            }
            View.MeasureSpec.AT_MOST -> {
                width.coerceAtMost(widthSize)
            }
            else -> {
                width
            }
        }

        setMeasuredDimension(widthSize, heightSize)
        // Keeps the renderer's size equal to the content area the view now occupies.
        drawer?.setSize(
            widthSize - paddingLeft - paddingRight,
            heightSize - paddingTop - paddingBottom
        )
    }

}
