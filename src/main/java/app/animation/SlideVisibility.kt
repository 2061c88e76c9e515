/*
 * Builds slide animators for a Visibility transition. On appear it offsets the view from its
 * laid-out position and animates the translation back to zero. On disappear it animates from zero
 * out to the same kind of offset. The SlideEdge sets a direction factor for each axis. The
 * distance on each axis is either the given fraction of the view's own width or height, or
 * slideDistance() when no fraction is given. Both callbacks build the same direction table
 * separately, so a change to one must be copied to the other.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.transition.TransitionValues
import android.transition.Visibility
import android.view.View
import android.view.ViewGroup
import app.model2.SlideEdge
import app.ui.slideDistance

/**
 * When fraction is null, both axes use view.slideDistance(). Otherwise each axis is scaled by the
 * view's own size, so a non-square view moves unequal amounts on x and y.
 */
class SlideVisibility(private val position: SlideEdge, private val fraction: Float?) : Visibility() {


    companion object {
        const val NONE_INDEX = 0
    }


    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues,
        endValues: TransitionValues
    ): Animator {
        // Compute start/end scene-relative position and start view translationX, translationY
        val startX = when (this.position) {
            SlideEdge.BOTTOM_LEFT,
            SlideEdge.CENTER_LEFT,
            SlideEdge.TOP_LEFT -> -1f
            SlideEdge.BOTTOM_RIGHT,
            SlideEdge.CENTER_RIGHT,
            SlideEdge.TOP_RIGHT -> 1f
            SlideEdge.BOTTOM_CENTER,
            SlideEdge.TOP_CENTER -> 0f
            SlideEdge.CENTER -> 0.5f
        }
        val startY = when (this.position) {
            SlideEdge.BOTTOM_LEFT,
            SlideEdge.BOTTOM_CENTER,
            SlideEdge.BOTTOM_RIGHT -> 1f
            SlideEdge.TOP_LEFT,
            SlideEdge.TOP_CENTER,
            SlideEdge.TOP_RIGHT -> -1f
            SlideEdge.CENTER_LEFT,
            SlideEdge.CENTER_RIGHT -> 0f
            SlideEdge.CENTER -> 0.5f
        }
        // Despite the name, this is the horizontal slide distance, not necessarily the view's
        // width.
        val width: Float = if (fraction != null) {
            fraction * view.width
        } else {
            view.slideDistance()
        }
        // The translation is set before the animator is built, so the view is already at its
        // offset when drawing starts, and the holder below reads its start value back from
        // view.translationX.
        view.translationX = startX * width

        val height: Float = if (fraction != null) {
            fraction * view.height
        } else {
            view.slideDistance()
        }
        view.translationY = startY * height

        // Both axes run in one animator, so they share the same duration and interpolation and end
        // together at zero.
        return ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, view.translationX, 0.0f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.translationY, 0.0f))
    }

    override fun onDisappear(
        sceneRoot: ViewGroup, view: View,
        startValues: TransitionValues,
        endValues: TransitionValues
    ): Animator {
        // Compute end scene-relative position, starting from zero translationX, translationY
        val endX = when (this.position) {
            SlideEdge.BOTTOM_LEFT,
            SlideEdge.CENTER_LEFT,
            SlideEdge.TOP_LEFT -> -1f
            SlideEdge.BOTTOM_RIGHT,
            SlideEdge.CENTER_RIGHT,
            SlideEdge.TOP_RIGHT -> 1f
            SlideEdge.BOTTOM_CENTER,
            SlideEdge.TOP_CENTER -> 0f
            SlideEdge.CENTER -> 0.5f
        }
        val endY = when (this.position) {
            SlideEdge.BOTTOM_LEFT,
            SlideEdge.BOTTOM_CENTER,
            SlideEdge.BOTTOM_RIGHT -> 1f
            SlideEdge.TOP_LEFT,
            SlideEdge.TOP_CENTER,
            SlideEdge.TOP_RIGHT -> -1f
            SlideEdge.CENTER_LEFT,
            SlideEdge.CENTER_RIGHT -> 0f
            SlideEdge.CENTER -> 0.5f
        }

        // With no fraction, both axes use the same slideDistance() value, so a corner edge such as
        // BOTTOM_RIGHT exits along a 45-degree diagonal.
        val width: Float = if (fraction != null) {
            fraction * view.width
        } else {
            view.slideDistance()
        }
        // The exit always starts from zero translation, not from whatever translation the view has
        // at that moment.
        val xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, endX * width)
        val height: Float = if (fraction != null) {
            fraction * view.height
        } else {
            view.slideDistance()
        }
        val yHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, endY * height)

        val holders = arrayOf(xHolder, yHolder)
        return ObjectAnimator.ofPropertyValuesHolder(view, *holders)
    }

}
