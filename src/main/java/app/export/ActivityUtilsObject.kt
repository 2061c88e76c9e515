package app.export

import android.content.Context

/** Activity helpers the screens call as ActivityUtils members. */
object ActivityUtils {
    /** A screen opened from another app starts the interstitial count again. */
    @JvmStatic
    fun clearCounters(context: Context) {
        AppHelper.interCounter = 0
    }
}
