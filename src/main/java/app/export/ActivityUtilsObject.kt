package app.export

import android.app.Activity
import android.content.Context
import base.BaseActivity

/** Activity helpers the screens call as ActivityUtils members (the helpers of ActivityUtils.kt among them). */
object ActivityUtils {
    /** A screen opened from another app starts the interstitial count again. */
    @JvmStatic
    fun clearCounters(context: Context) {
        AppHelper.interCounter = 0
    }

    @JvmStatic
    fun openAppWebsite(activity: BaseActivity<*>) = activity.openAppWebsite()

    @JvmStatic
    fun openTermsConditions(activity: BaseActivity<*>) = activity.openTermsConditions()

    fun rateApp(activity: Activity) = activity.rateApp()

    fun sendFeedbackEmail(activity: Activity) = activity.sendFeedbackEmail()

    fun formatFileTimestamp(context: Context, timeInMillis: Long): String = context.formatFileTimestamp(timeInMillis)
}
