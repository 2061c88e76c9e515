/*
 * Scrolls a RecyclerView smoothly at a fixed 100/densityDpi milliseconds per pixel, e.g. about
 * 0.21 ms at 480 dpi, so 1000px takes about 208 ms.
 */
package app.crop.touch

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class PixelSpeedSmoothScroller(
      context: Context
) : LinearSmoothScroller(context) {
      override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            100f / displayMetrics.densityDpi
}
