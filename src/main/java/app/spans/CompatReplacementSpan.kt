/*
 * Base class for replacement spans. It routes the platform's getSize call into an abstract
 * measure, which receives the paint, text and font metrics but not the span's start and end.
 */
package app.spans

import android.graphics.Paint
import android.os.Build
import android.text.style.ReplacementSpan

abstract class CompatReplacementSpan : ReplacementSpan() {
    final override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        // Below API 28 the metrics of a span at index 0 start out zeroed
        if (fmi != null && start == 0 && Build.VERSION.SDK_INT < 28) {
          fmi.top = 0
          fmi.ascent = 0
          fmi.bottom = 0
          fmi.descent = 0
          fmi.leading = 0
        }
        // Subclasses return the span's width in pixels and may widen fmi in place.
        return measure(paint, text, fmi)
    }

    abstract fun measure(
        paint: Paint,
        text: CharSequence,
        fmi: Paint.FontMetricsInt?,
    ): Int
}
