package app.units

import android.util.DisplayMetrics
import android.util.TypedValue

object DimensionUtils {
    /** [dp] in whole pixels for [metrics]. */
    fun dpToPx(dp: Int, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()
}
