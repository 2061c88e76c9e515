/*
 * Holds an anti-aliased fill Paint, configured once from a TextStyle's size, color and typeface,
 * together with the text and centering offsets that TextDrawable reads when drawing.
 */
package app.textwatermark

import android.graphics.Paint
import android.graphics.Rect
import textstyle.TextStyle

class TextPaintHolder(val textStyle: TextStyle) {
    /**
     * Both offsets start at 0 and are only read by TextDrawable.
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    val bounds: Rect = Rect()
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    val paint: Paint = Paint(1).apply {
        textSize = textStyle.textSize
        color = textStyle.color
        typeface = textStyle.typeface
        style = Paint.Style.FILL
    }
    var text: String? = null
}
