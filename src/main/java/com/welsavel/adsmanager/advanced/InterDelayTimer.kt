/*
 * Limits how often interstitials show, using one timestamp for the whole process. Each check
 * compares the seconds elapsed since the last recorded show against a Remote Config long stored
 * under INTERSTITIAL_DELAY_TIME, and a check that passes can record the current time as the new
 * show time.
 */
package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import java.util.Calendar

@Keep
object InterDelayTimer {
    const val INTERSTITIAL_DELAY_TIME = "inter_delay_reader"
    /**
     * Starts at 0, so the first check measures from the epoch and passes unless the configured
     * delay is longer than that.
     */
    private var lastShowTimeInMillis: Long = 0

    /**
     * With isShown false the result is only reported and the timestamp stays as it was, so a later
     * call sees the same elapsed time.
     */
    fun isDelaySpent(isShown: Boolean = true): Boolean {
        val currentTimeInMillis = Calendar.getInstance().timeInMillis
        // Integer division truncates: last show 10_000 ms and now 45_900 ms give 35 s, which
        // passes a configured 35 and fails 36.
        val differenceInSeconds = (currentTimeInMillis - lastShowTimeInMillis) / 1000

        val isDelaySpent = differenceInSeconds >= RemoteConfig.instance().getLong(INTERSTITIAL_DELAY_TIME)
        if (isDelaySpent && isShown) {
            lastShowTimeInMillis = currentTimeInMillis
        }

        return isDelaySpent
    }

    /**
     * Same check, but a passing result always moves the timestamp to now.
     */
    fun isDelaySpent(): Boolean {
        val currentTimeInMillis = Calendar.getInstance().timeInMillis
        val differenceInSeconds = (currentTimeInMillis - lastShowTimeInMillis) / 1000

        val isDelaySpent = differenceInSeconds >= RemoteConfig.instance().getLong(INTERSTITIAL_DELAY_TIME)
        if (isDelaySpent) {
            lastShowTimeInMillis = currentTimeInMillis
        }

        return isDelaySpent
    }


    fun setLastShowTimeInMillis(showTime:Long){
        lastShowTimeInMillis = showTime
    }
    fun getLastShowTimeInMillis():Long{
        return lastShowTimeInMillis
    }
}
