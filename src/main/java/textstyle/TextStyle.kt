package textstyle

import android.graphics.Typeface

/** How TextDrawable draws its text: size, colour, typeface and an offset from the centre. */
data class TextStyle(
    val textSize: Float,
    val color: Int,
    val typeface: Typeface?,
    val offsetX: Float,
    val offsetY: Float
)
