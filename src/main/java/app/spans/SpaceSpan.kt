/*
 * Reserves blank space of the given width and draws nothing. When adjustMetrics is zero or less,
 * it also grows the line metrics so that a box of the given height, centred on the text, fits
 * within the line.
 */
package app.spans

import kotlin.math.roundToInt
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.max
import kotlin.math.min

class SpaceSpan(
  val width: Int,
  val height: Int,
    val adjustMetrics: Int,
    val referenceSize: Int
) : CompatReplacementSpan() {

  override fun measure(paint: Paint, text: CharSequence, fmi: Paint.FontMetricsInt?): Int {
    val w = width
    val h = height

    if (fmi != null && adjustMetrics <= 0) {
      val relativeSize = if (referenceSize > 0) referenceSize / paint.textSize else 1f
      val textMetricsMiddle = (paint.ascent() + paint.descent()) / 2F * relativeSize
      // Uses the same centring as DrawableSpan: the text's midpoint plus half the height gives the
      // box's bottom relative to the baseline.
      val offsetBetter = textMetricsMiddle - -h / 2F

      // Enlarge metrics if it's too small to respect line height
      val offset = -h + offsetBetter.roundToInt()
      val top = fmi.top
      val ascent = fmi.ascent
      val bottom = fmi.bottom
      val descent = fmi.descent
      fmi.ascent = min(offset, ascent)
      fmi.descent = max(offset + h, descent)
      val fmiDescent = fmi.descent
      // top and bottom move by the same amount as ascent and descent did, which keeps the font's
      // extra gap intact.
      fmi.top = top + (fmi.ascent - ascent)
      fmi.bottom = bottom + (fmiDescent - descent)
    }

    return w
  }

  /**
   * Drawing does nothing, so the span only takes up space.
   */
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
  ) = Unit
}
