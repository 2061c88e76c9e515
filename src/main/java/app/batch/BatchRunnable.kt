/*
 * Runs one of three tasks on a BatchActivity, chosen by kind, as a no-argument function. Kind 0
 * calls AdUtils.setAoaDisabled with false and clears the stored interstitial pair. Kind 1 saves,
 * finishes, and makes that same ad call after a delay. Any other kind decides whether the tutorial
 * appears.
 */
package app.batch

import android.os.Handler
import ads.AdUtils
import androidx.lifecycle.lifecycleScope
import hm.scanner.two.arr.ui.batch.BatchActivity
import interstitial.InterstitialHolder
import kotlinx.coroutines.launch
import utils.ViewUtils

class BatchRunnable(
    val activity: BatchActivity, val kind: Int
) : Function0<Unit>  {
    override fun invoke() {
         execute() }

    fun execute() {

        when(kind){
            0 -> {
                AdUtils.setAoaDisabled(activity, false)
                InterstitialHolder.interAdPair = null
            }
            1 -> {
                activity.saveAndFinish()
                // The ad call is delayed by progressHideCoroutine and runs in the activity's
                // lifecycleScope.
                activity.lifecycleScope.launch { progressHideCoroutine(activity) }
            }

            else -> {
                var showTutorial = activity.viewModel.repo.preferences.sharedPreferences.getBoolean("tutorial_showed_on_batch_screen", false)
                // When the preference is true, the card is hidden. When it is false,
                // BatchTutorialRunnable kind 2 is posted 100 ms later on this thread's looper.
                if(showTutorial) {
                    ViewUtils.hide(activity.binding!!.cvTutorial)
                } else {
                    Handler().postDelayed(BatchTutorialRunnable(activity, 2), 100L)
                }
            }
        }
    }
}
