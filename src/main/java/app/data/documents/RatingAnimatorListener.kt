/*
 * Swaps the rating bar with the star animation view: the bar is hidden when the animation starts
 * and shown again, with the stars hidden, when it ends. Both mode branches do the same work, and
 * cancel and repeat are no-ops.
 */
package app.data.documents

import android.animation.Animator
import app.databinding.RatingBinding
import utils.ViewUtils

internal class RatingAnimatorListener(private val binding: RatingBinding, private val mode: Int) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0, 1 -> {}
        }
    }

    /**
     * Android's Animator also calls onAnimationEnd after a cancel, so the rating bar reappears
     * then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val animationView = this.binding.animViewStars
                ViewUtils.hide(animationView)
                val ratingBar = this.binding.ratingBar
                ViewUtils.show(ratingBar)
            }

            else -> {
                val animationView2 = this.binding.animViewStars
                ViewUtils.hide(animationView2)
                val ratingBar2 = this.binding.ratingBar
                ViewUtils.show(ratingBar2)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            0, 1 -> {}
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                val ratingBar = this.binding.ratingBar
                ViewUtils.hide(ratingBar)
            }

            else -> {
                val ratingBar2 = this.binding.ratingBar
                ViewUtils.hide(ratingBar2)
            }
        }
    }
}
