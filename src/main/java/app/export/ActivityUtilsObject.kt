package app.export

import android.content.Context
import base.BaseActivity

/** Activity helpers the screens call as ActivityUtils members. */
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
}
