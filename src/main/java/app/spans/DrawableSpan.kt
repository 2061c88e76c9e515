/*
 * Replaces its text with a bitmap drawn at a fixed width and height, tinted when a colour is
 * given. measure reports the width and, when adjustMetrics is zero or less, grows the line's
 * ascent and descent so the drawable fits. draw translates the canvas by the same vertical offset,
 * so layout and drawing agree. Both use computeVerticalOffset, which centres the drawable on the
 * middle of the text's ascent and descent, scaled by referenceSize over the text size when
 * referenceSize is positive.
 */
package app.spans

import app.base.BaseContext
import app.checks.MismatchError
import app.cropping.BatchCroppingUtils
import app.dimens.DimenConverter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import kotlin.math.max
import kotlin.math.min

class DrawableSpan(
    context: BaseContext,
    bitmap: Bitmap,
    val adjustMetrics: Int,
    val referenceSize: Int,
    width: Int,
    height: Int,
    color: Int?,
    tintMode: PorterDuff.Mode,
) : CompatReplacementSpan() {

    /**
     * The bounds are fixed at (0, 0, width, height), so measure and draw can read the size from
     * them.
     */
    val drawable = BitmapDrawable(context.resources, bitmap).apply {
        setBounds(0, 0, width, height)
        if (color != null) {
            colorFilter = PorterDuffColorFilter(color, tintMode)
        }
    }

    /**
     * The anchor is always BASELINE, so offsets are measured from the text baseline.
     */
    val anchorPoint = AnchorPoint.BASELINE


    override fun measure(paint: Paint, text: CharSequence, fmi: Paint.FontMetricsInt?): Int {
        val d = drawable
        if (fmi != null && adjustMetrics <= 0) {
            // The drawable's bounds are expected to start at 0
            val boundsTop: Any = d.bounds.top.toLong()
            val expectedTop: Any = 0L
            if (boundsTop != expectedTop) {
                if (boundsTop is String && expectedTop is String) {
                    MismatchError("", boundsTop, expectedTop)
                } else {
                    BatchCroppingUtils.failMismatch(boundsTop, expectedTop, null)
                }
            }
            val height = d.bounds.height()
            val offsetBetter = DimenConverter.roundToPx(computeVerticalOffset(height, paint))
            val offset = when (anchorPoint) {
                AnchorPoint.BASELINE -> 0
                AnchorPoint.BOTTOM -> fmi.bottom
            }
            // offsetTop is the drawable's top relative to the baseline. With height 20 and an
            // offset of 0, it spans from -20 to 0.
            val offsetTop = -height + offsetBetter + offset
            val bottomExtra = offsetTop + height
            val top = fmi.top
            val ascent = fmi.ascent
            val bottomGap = fmi.bottom - fmi.descent
            // Ascent and descent only ever grow to fit the drawable. For example, with offsetTop
            // -20 against an ascent of -28, the ascent stays -28.
            fmi.ascent = min(offsetTop, ascent)
            fmi.descent = max(bottomExtra, fmi.descent)
            // top and bottom keep their original gaps to ascent and descent, so the font's extra
            // spacing is preserved.
            fmi.top = fmi.ascent + (top - ascent)
            fmi.bottom = fmi.descent + bottomGap
        }

        // Because the left bound is 0, the right edge equals the width passed in.
        return d.bounds.right
    }

    // Vertical offset that centres a drawable of the given height on the text
    fun computeVerticalOffset(height: Int, paint: Paint): Float {
        val relativeSize = if (referenceSize > 0) referenceSize / paint.textSize else 1f
        val textMetricsMiddle = (paint.ascent() + paint.descent()) / 2F * relativeSize
        // Subtracting height / -2 adds half the height, which gives the y of the drawable's bottom
        // relative to the baseline. For example, ascent -28, descent 8 and height 20 give -10 + 10
        // = 0.
        return textMetricsMiddle - height / -2F
    }


    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        canvas.save()
        val offsetY = when (anchorPoint) {
            AnchorPoint.BASELINE -> y
            AnchorPoint.BOTTOM -> bottom
        }
        val d = drawable
        val offsetBetter = computeVerticalOffset(d.bounds.height(), paint)
        // The canvas moves so the drawable's bottom lands at the baseline plus the centring
        // offset. With an offset of 0 and height 20, it draws from y - 20 to y.
        canvas.translate(x, (offsetY - d.bounds.bottom) + offsetBetter)
        d.draw(canvas)
        canvas.restore()
    }
}
