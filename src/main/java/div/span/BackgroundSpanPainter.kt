/*
 * Paints the background of each DivBackgroundSpan in spans onto a canvas, using the Layout to turn
 * span offsets into per-line boxes. A span whose start and end share a line goes to
 * singleLineHelper and gets one box between the two horizontal offsets, with all radii from the
 * config. A span that crosses lines goes to multiLineHelper and gets one box per line, where only
 * the first and last boxes keep some radii. Line tops and bottoms come from LineMetrics, and a new
 * K1_2 is built for each span from the span's b and c, the canvas and the helper's resolver.
 */
package div.span

import android.graphics.Canvas
import android.text.Layout
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.K1_2
import app.div.parsing.JsonParser
import com.yandex.div.core.util.text.DivBackgroundSpan
import widget.SaveBlock

class BackgroundSpanPainter(
    view: SaveBlock,
    val resolver: JsonParser
) {
    val view: View = view
    /**
     * Filled by callers; drawSpans reads it in list order and never changes it. Each span must be
     * attached to the Spanned passed in, or its offsets will not be valid.
     */
    val spans = ArrayList<DivBackgroundSpan>()

    /**
     * Built on first use and then reused; kind 1 sends single-line spans to the else branch below.
     */
    val singleLineHelper by lazy { SpanLineBounds(this.view, resolver, 1) }
    val multiLineHelper by lazy { SpanLineBounds(this.view, resolver, 0) }

    fun drawSpans(canvas: Canvas, text: Spanned, layout: Layout) {
        for (span in spans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val startLine = layout.getLineForOffset(start)
            val endLine = layout.getLineForOffset(end)
            // toInt truncates, so 12.7 becomes 12, and box edges fall on whole pixels.
            val startX = layout.getPrimaryHorizontal(start).toInt()
            val endX = layout.getPrimaryHorizontal(end).toInt()
            val helper = if (startLine == endLine) singleLineHelper else multiLineHelper
            val borderStyle = span.b
            val cornerShape = span.c
            when (helper.kind) {
                0 -> {
                    val paraDir = layout.getParagraphDirection(startLine)
                    // A direction of -1 is right-to-left, where the first line's box runs toward
                    // the line's left edge instead of its right.
                    val lineEnd = if (paraDir == -1) layout.getLineLeft(startLine) else layout.getLineRight(startLine)
                    val bottom = LineMetrics.computeLineBottom(layout, startLine)
                    val top = LineMetrics.computeLineTop(layout, startLine)
                    val config = K1_2(
                        helper.view.resources.displayMetrics,
                        borderStyle,
                        cornerShape,
                        canvas,
                        helper.resolver
                    )

                    // first line keeps only the radii of its leading corners
                    val firstRadii = FloatArray(8)
                    val radii = config.g as FloatArray?
                    if (radii != null) {
                        // Only entries 0, 1, 6 and 7 are copied and the rest stay 0; if g is null,
                        // all eight are 0.
                        firstRadii[0] = radii[0]
                        firstRadii[1] = radii[1]
                        firstRadii[6] = radii[6]
                        firstRadii[7] = radii[7]
                    }
                    config.h(firstRadii, startX.toFloat(), top.toFloat(), lineEnd.toInt().toFloat(), bottom.toFloat())

                    // middle lines are drawn without rounded corners
                    for (line in (startLine + 1) until endLine) {
                        val lineTop = LineMetrics.computeLineTop(layout, line)
                        val lineBottom = LineMetrics.computeLineBottom(layout, line)
                        config.h(
                            FloatArray(8),
                            layout.getLineLeft(line).toInt().toFloat(),
                            lineTop.toFloat(),
                            layout.getLineRight(line).toInt().toFloat(),
                            lineBottom.toFloat()
                        )
                    }

                    // Direction is still taken from startLine, and the last box runs from this
                    // edge to endX.
                    val rightEdge = (if (paraDir == -1) layout.getLineRight(startLine) else layout.getLineLeft(startLine)).toInt()
                    val bottomY = LineMetrics.computeLineBottom(layout, endLine)
                    val topY = LineMetrics.computeLineTop(layout, endLine)

                    // last line keeps only the radii of its trailing corners
                    val lastRadii = FloatArray(8)
                    val endRadii = config.g as FloatArray?
                    if (endRadii != null) {
                        lastRadii[2] = endRadii[2]
                        lastRadii[3] = endRadii[3]
                        lastRadii[4] = endRadii[4]
                        lastRadii[5] = endRadii[5]
                    }
                    config.h(lastRadii, rightEdge.toFloat(), topY.toFloat(), endX.toFloat(), bottomY.toFloat())
                }
                else -> {
                    val top = LineMetrics.computeLineTop(layout, startLine)
                    val bottom = LineMetrics.computeLineBottom(layout, startLine)
                    // min and max keep left at or below right even when endX comes before startX,
                    // as in right-to-left text: 120 and 40 give 40 to 120.
                    val left = kotlin.math.min(startX, endX)
                    val right = kotlin.math.max(startX, endX)

                    val config = K1_2(
                        helper.view.resources.displayMetrics,
                        borderStyle,
                        cornerShape,
                        canvas,
                        helper.resolver
                    )
                    config.h(
                        config.g as FloatArray?,
                        left.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        bottom.toFloat()
                    )
                }
            }
        }
    }
}
