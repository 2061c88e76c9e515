/*
 * Runs one UI step on the subscription screen, chosen by the action code. Code 0 marks all four
 * plan cards selected and refreshes prices, and code 1 handles a finished purchase. Any other code
 * closes the screen. Code 1 posts a new instance with code 2 on the main looper, so the screen
 * closes half a second after premium state is saved.
 */
package subscription.ui

import ads.AdUtils
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.export.AppsFlyerTracker
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1

class SubscriptionPurchaseRunnable(val activity:SubscriptionActivity1,val action:Int) :Runnable{


    override fun run() {
        when(action){
            0->{
                val binding = activity.binding
                binding.clWeeklySub.isSelected = true
                binding.clMonthlySub.isSelected = true
                binding.clQuarterlySub.isSelected = true
                binding.clAnnualySub.isSelected = true
                activity.updatePrices()
            }
            1->{

                Toast.makeText(activity, R.string.purchase_thank_message,Toast.LENGTH_SHORT).show()
                AppsFlyerTracker.trackEvent(
                    activity,
                    "af_subscribe",
                    "Subscription purchased screen "
                )
                AdUtils.setPremium(activity,true)

                // The premium flag is both stored in preferences and published, so stored reads
                // and live observers of the status both see it.
                activity.billingViewModel.value.dataStorePref.prefs.setBoolean("is_premium", true)
                activity.billingViewModel.value.dataStorePref.premiumStatus.publish(true)
                // closes the screen shortly after the purchase
                Handler(Looper.getMainLooper()).postDelayed(SubscriptionPurchaseRunnable(activity, 2), 500)

            }else->{
            activity.finish()
        }
        }
    }
}
