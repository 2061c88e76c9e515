package app.layouts

import android.content.Context
import android.widget.FrameLayout
import app.templates.ImageScale

/** A layout bound to data. */
open class BoundLayout(context: Context) : FrameLayout(context)

/** A layout whose image content is fitted by [ImageScale]. */
class ScalableLayout(context: Context) : FrameLayout(context) {
    var scale: ImageScale = ImageScale.FIT
        private set

    fun setScale(scale: ImageScale) {
        this.scale = scale
        requestLayout()
    }
}
