/*
 * BackgroundSpanPainter branches on kind: 0 for multi-line spans, any other value for single-line
 * spans.
 */
package div.span

import android.view.View
import app.div.parsing.JsonParser

class SpanLineBounds(
    val view: View,
    val resolver: JsonParser,
    val kind: Int
) : LineMetrics()
