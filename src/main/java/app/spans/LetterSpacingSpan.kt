/*
 * Applies a fixed letter spacing, in ems, to both drawing and measuring, so measured widths match
 * the drawn text.
 */
package app.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(val letterSpacing: Float) :
        MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing
    }
}
