/*
 * Draws one line of text centered in the drawable's bounds, taking the text, the paint and a
 * centering offset from a TextPaintHolder and then adding the TextStyle's own shift.
 */
package app.textwatermark

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import textstyle.TextStyle

class TextDrawable(val textStyle: TextStyle) : Drawable() {
    val textPaintHolder: TextPaintHolder = TextPaintHolder(textStyle)
    val drawBounds: RectF = RectF()

    override fun draw(canvas: Canvas) {
        val rectF = this.drawBounds
        // drawBounds is refreshed from the current bounds on every draw, so the width that
        // getIntrinsicWidth reports follows the last draw.
        rectF.set(bounds)
        val centerX = rectF.centerX()
        val centerY = rectF.centerY() + this.textPaintHolder.offsetY
        // Example: bounds 0..200 by 0..100 with holder offsets x 40 and y 10 and style offsets 0
        // put the text at x 60 with its baseline at y 60.
        val drawX = centerX - this.textPaintHolder.offsetX
        val text = this.textPaintHolder.text
        // Until the holder's text is set, draw paints nothing.
        if (text != null) {
            canvas.drawText(
                text,
                drawX + this.textPaintHolder.textStyle.offsetX,
                centerY + this.textPaintHolder.textStyle.offsetY,
                this.textPaintHolder.paint
            )
        }
    }

    /**
     * Alpha and color filters are ignored, and opacity is always reported as TRANSLUCENT.
     */
    override fun setAlpha(i: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        // Before the first draw, drawBounds is empty, so the width is only the absolute style
        // offsetX.
        return (this.drawBounds.width() + Math.abs(this.textStyle.offsetX)).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        // Example: textSize 24 with style offsetY -6 gives 24 plus 6, so 30 pixels.
        return (this.textStyle.textSize + Math.abs(this.textStyle.offsetY)).toInt()
    }
}
