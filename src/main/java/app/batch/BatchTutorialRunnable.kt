/*
 * Runs delayed tutorial steps on the batch screen, with actionId picking the step. Id 0 prepares
 * the color panel with a BatchRunnable to follow, and id 1 scrolls the page list. Any other id
 * builds a one-step tooltip tour anchored on the color panel and stores it as
 * activity.panelHandler. It then hides or starts that tour depending on whether the activity is
 * resumed, and BatchClickListener later advances it with showStep.
 */
package app.batch

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import tutorial.ClickListener
import spec.RangeSpec
import tour.TooltipBuilder
import tour.TooltipStep
import tour.TourBuilder
import tooltip.CaptionItem
import tooltip.ShapeSize
import views.hide
import captions.CaptionFactory
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.batch.BatchActivity

class BatchTutorialRunnable(val activity: BatchActivity, val actionId: Int) :
    Runnable {
    override fun run() {
        when (actionId) {
            0 -> activity.prepareColorPanel(BatchRunnable(activity, 2))
            // Scrolls horizontally by fabAdd's measured width divided by 1.5, rounded; a 90 px
            // button gives 60 px, and an unmeasured width of 0 scrolls nothing.
            1 -> activity.binding.rvPages.smoothScrollBy((activity.binding.fabAdd.measuredWidth / 1.5).roundToInt(), 0)
            else -> {
                val tourSteps: MutableList<TooltipStep> = mutableListOf()
                val parentGroup = FrameLayout(activity)
                // Inflated with parentGroup as root and attached, so inflate returns parentGroup
                // itself; the skip button is later found inside it.
                val overlayContainer = activity.layoutInflater.inflate(
                    R.layout.overlay_container, parentGroup
                )
                val editPagesView = activity.layoutInflater.inflate(
                    R.layout.tooltip_edit_pages, parentGroup, false
                )
                val editPagesCaption = CaptionItem(
                    editPagesView,
                    RangeSpec(10, 200, 4)
                )
                val stepBuilder = TooltipBuilder()
                stepBuilder.setAnchor(activity.binding.cvColorPage)
                // Height comes before width here; both are 0 if the color panel has not been laid
                // out yet.
                stepBuilder.shape = ShapeSize(
                    activity.binding.cvColorPage.measuredHeight,
                    activity.binding.cvColorPage.measuredWidth
                )
                stepBuilder.overlay = overlayContainer
                stepBuilder.captions = CaptionFactory.create(editPagesCaption)
                val stepListener = ClickListener(activity, 0)
                tourSteps.add(
                    TooltipStep(
                        stepBuilder.anchor,
                        stepBuilder.shape,
                        stepBuilder.effect,
                        stepBuilder.overlay,
                        stepBuilder.captions,
                        stepListener
                    )
                )
                val tourBuilder = TourBuilder(activity)
                tourBuilder.setSteps(tourSteps)
                tourBuilder.overlayColor = ContextCompat.getColor(activity, R.color.semi_transparent)
                tourBuilder.duration = 1000L
                tourBuilder.interpolator = DecelerateInterpolator(2f)
                tourBuilder.listener = ClickListener(activity, 0)
                activity.panelHandler = tourBuilder.build()
                // When resumed, the tour is hidden if the color panel is visible, and the skip
                // button is wired to BatchClickListener id 13. Otherwise the tutorial card is
                // hidden and the tour is started.
                if (activity.isResumed) {
                    if (activity.binding.cvColorPage.isVisible)
                        activity.panelHandler?.hide()
                    overlayContainer.findViewById<View>(R.id.btnTutorialSkip)
                        .setOnClickListener(BatchClickListener(activity, 13))
                } else {
                    activity.binding.cvTutorial.hide()
                    activity.panelHandler?.start()
                }
            }
        }
    }
}
