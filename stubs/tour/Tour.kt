// Stand-in for the spotlight tour library (not served): steps that dim the screen around a view and show an overlay.
package tour

import android.animation.TimeInterpolator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import captions.Caption
import panel.PanelHandler
import tooltip.ShapeSize

/** Called when a tour starts and when it ends. */
interface TourListener {
    fun onStarted()
    fun onEnded()
}

/** One step: the view it points at, the shape cut around it and the overlay shown with it. */
class TooltipStep(
    val anchor: View?,
    val shape: ShapeSize?,
    val effect: Any?,
    val overlay: View?,
    val captions: List<Caption>,
    val listener: TourListener?
)

class TooltipBuilder {
    var anchor: View? = null
    var shape: ShapeSize? = null
    var effect: Any? = null
    var overlay: View? = null
    var captions: List<Caption> = emptyList()

    fun setAnchor(view: View): TooltipBuilder {
        anchor = view
        return this
    }
}

class TourBuilder(private val activity: Activity) {
    private var steps: List<TooltipStep> = emptyList()
    var overlayColor = 0
    var duration = 0L
    var interpolator: TimeInterpolator? = null
    var listener: TourListener? = null

    fun setSteps(steps: List<TooltipStep>): TourBuilder {
        this.steps = steps
        return this
    }

    fun build(): PanelHandler =
        PanelHandler(activity.window.decorView as ViewGroup, steps, overlayColor, listener)
}
