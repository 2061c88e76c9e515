/*
 * Gives line tops and bottoms for background drawing, removing the spacing that Layout adds
 * between lines and the layout's outer padding at the first and last lines.
 */
package div.span

import android.text.Layout

abstract class LineMetrics {

    companion object {
        fun computeLineBottom(layout: Layout, lineIndex: Int): Int {
            var bottom = layout.getLineBottom(lineIndex)
            val isLastLine = lineIndex == layout.lineCount - 1
            val spacingAdd = layout.spacingAdd
            val spacingMult = layout.spacingMultiplier
            if (spacingAdd != 0f || spacingMult != 1f) {
                if (!isLastLine) {
                    val nextLineTop = layout.getLineTop(lineIndex + 1)
                    val currentLineTop = layout.getLineTop(lineIndex)
                    val lineHeight = nextLineTop - currentLineTop
                    // extra spacing that the layout added below the line
                    val effectiveSpacing = if (spacingMult != 1f) {
                        // Example: line height 60, spacingAdd 0 and multiplier 1.5 give 60 −
                        // 60/1.5 = 20, so the bottom moves up by 20.
                        lineHeight - ((lineHeight - spacingAdd) / spacingMult)
                    } else {
                        spacingAdd
                    }
                    bottom = (bottom - effectiveSpacing).toInt()
                }
            }
            // The last line skips the spacing trim above and has bottomPadding subtracted instead.
            if (lineIndex == layout.lineCount - 1) {
                bottom -= layout.bottomPadding
            }
            return bottom
        }

        fun computeLineTop(layout: Layout, lineIndex: Int): Int {
            var top = layout.getLineTop(lineIndex)
            if (lineIndex == 0) {
                top -= layout.topPadding
            }
            return top
        }
    }
}
