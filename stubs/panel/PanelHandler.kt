// Stand-in for the spotlight tour library (not served): a running tour, one step shown at a time.
package panel

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tour.TooltipStep
import tour.TourListener

/**
 * Shows one step at a time in a container added to root; showing past the last step closes the
 * tour.
 */
class PanelHandler(
    private val root: ViewGroup,
    private val steps: List<TooltipStep>,
    private val overlayColor: Int,
    private val listener: TourListener?
) {
    private val container = FrameLayout(root.context).apply { setBackgroundColor(overlayColor) }
    var currentStep = 0
        private set

    fun start() {
        if (container.parent == null) root.addView(container)
        listener?.onStarted()
        showStep(0)
    }

    fun showStep(index: Int) {
        if (index >= steps.size) {
            close()
            return
        }
        currentStep = index
        container.removeAllViews()
        steps[index].overlay?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            container.addView(overlay)
        }
        steps[index].listener?.onStarted()
        container.visibility = View.VISIBLE
    }

    fun hide() {
        container.visibility = View.GONE
    }

    fun close() {
        root.removeView(container)
        listener?.onEnded()
    }
}
