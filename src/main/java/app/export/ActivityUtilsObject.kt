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

    fun rateApp(activity: Activity) = activity.rateApp()

    fun sendFeedbackEmail(activity: Activity) = activity.sendFeedbackEmail()

    fun openAppWebsite(activity: BaseActivity<*>) = activity.openAppWebsite()

    fun formatFileTimestamp(context: Context, timeInMillis: Long): String = context.formatFileTimestamp(timeInMillis)
}
