/*
 * Turns taps on the subscription screen into actions, picked by the action code given at
 * construction. Code 0 logs and closes the screen, and codes 1 and 2 pick the monthly or yearly
 * plan and log it. Code 3 starts a purchase: it drops rapid repeat taps, checks storage, checks
 * billing readiness, then launches the flow for the selected plan. Code 4 opens the website, and
 * any other code opens the terms.
 */
package subscription.ui

import utils.BatchCroppingUtils
import app.export.ActivityUtils
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1
import files.FileUtils
import logging.AppLogger

/**
 * Each instance holds one fixed action code, so a view's behaviour depends only on the code passed
 * when its listener is built.
 */
class SubscriptionClickListener(val activity: SubscriptionActivity1,val action:Int)  : View.OnClickListener{

    override fun onClick(view: View?) {
        when(action){
            0->{
                AppLogger.logger.logEvent("Hom_Pro1_Cross_Click")
                AppLogger.logger.logDescription("Will be logged upon clicking cross icon on pro 1 screen")
                activity.finish()
            }
            1->{
                activity.updatePlanSelection(true)
                AppLogger.logger.logEvent("Hom_Pro1_Monthly_Click")
                AppLogger.logger.logDescription("Will be logged upon selecting monthly offer on pro 1 screen")
            }
            2->{
                activity.updatePlanSelection(false)
                AppLogger.logger.logEvent("Hom_Pro1_Yearly_Click")
                AppLogger.logger.logDescription("Will be logged upon selecting yearly offer on pro 1 screen")
            }
            3->{
                // ignore repeated taps within 300 ms
                if (SystemClock.elapsedRealtime() - BatchCroppingUtils.lastClickTime < 300) {
                    return
                }
                // The timestamp is a shared field on BatchCroppingUtils, so other code reading
                // that field also sees this tap. It is stamped before the storage and billing
                // checks, so a failed attempt still blocks taps for the next 300 ms.
                BatchCroppingUtils.lastClickTime = SystemClock.elapsedRealtime()
                // When the storage check fails, no billing call is made; the user only sees the
                // processing-failed message.
                if (!FileUtils.isStorageAvailable(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.processing_file_failed),
                        Toast.LENGTH_SHORT).show()
                    return
                }

                if (activity.monthlySelected) {
                    val manager = activity.billingManager
                    if (manager != null && manager.billingClient!!.isReady) {
                        // The flow starts only if product details for the plan exist; when they
                        // are null, the elvis branch shows the same not-initialised toast as an
                        // unready client.
                        activity.monthlyProductDetails?.let {
                            activity.billingManager?.launchPurchaseFlow(
                                it
                            )
                        }
                            ?: Toast.makeText(activity, activity.getString(R.string.billing_not_init),
                                Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity,
                            activity.getString(R.string.billing_not_init),
                            Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val manager = activity.billingManager
                    if (manager != null && manager.billingClient!!.isReady) {
                       activity.yearlyProductDetails?.let {
                            activity.billingManager?.launchPurchaseFlow(
                                it
                            )
                        }
                            ?: Toast.makeText(activity, activity.getString(R.string.billing_not_init),
                                Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity,
                            activity.getString(R.string.billing_not_init),
                            Toast.LENGTH_SHORT).show()
                    }
                }

            }
            4->{
                ActivityUtils.openAppWebsite(activity)
            }else->{
            // Any action code outside 0 to 4 falls through to the terms page.
            ActivityUtils.openTermsConditions(activity)
             }
        }
    }


}
