/*
 * Sets the trial button label from the IntRef's value at run time, so a change made after posting
 * still shows; every action code produces the same label.
 */
package subscription.ui

import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1
import kotlin.jvm.internal.Ref

class TrialDaysRunnable(val activity: SubscriptionActivity1, val trialDays: Ref.IntRef, val action:Int) :Runnable{
    override fun run() {
        when(action){
            0->{
                val binding = activity.binding
                binding.tvBtnText.text =
                    activity.getString(R.string.start_free_trial, trialDays.element)

            }else->{
            val binding = activity.binding
            binding.tvBtnText.text =
                activity.getString(R.string.start_free_trial, trialDays.element)
        }
        }
    }
}
