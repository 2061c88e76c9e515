package app.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws [bitmap] scaled to its bounds; the scaled copy is cached until the bitmap or the size of
 * the bounds changes.
 */
class ScalingBitmapDrawable(var bitmap: Bitmap) : Drawable() {
    var cache: Bitmap? = null
    var needsRedraw = true

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty) return
        if (needsRedraw || cache?.width != bounds.width() || cache?.height != bounds.height()) {
            cache = Bitmap.createScaledBitmap(bitmap, bounds.width(), bounds.height(), true)
            needsRedraw = false
        }
        canvas.drawBitmap(cache!!, bounds.left.toFloat(), bounds.top.toFloat(), null)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
