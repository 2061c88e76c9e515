/*
 * Sets the paint's typeface for both drawing and measuring, so layout widths come from the same
 * font that is actually drawn on screen.
 */
package app.spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        with(ds) {
            this.typeface = this@TypefaceSpan.typeface
        }
    }

    override fun updateMeasureState(paint: TextPaint) {
        with(paint) {
            this.typeface = this@TypefaceSpan.typeface
        }
    }
}
