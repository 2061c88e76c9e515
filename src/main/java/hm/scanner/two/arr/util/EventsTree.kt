/*
 * Turns tagged Timber log calls into Firebase Analytics events named after the tag, with the
 * message and throwable text as bundle values. The analytics instance comes from Koin and is first
 * used in the initializer, so Koin must already provide FirebaseAnalytics when the tree is built.
 */
package hm.scanner.two.arr.util

import org.koin.core.component.KoinComponent as Logger
import logging.AppLogger
import timber.log.Timber.Tree as LogTree
import android.os.Bundle
import androidx.annotation.Keep
import com.google.firebase.analytics.FirebaseAnalytics
import files.FileUtils

@Keep
class EventsTree : LogTree(), Logger {

    private val mAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FirebaseAnalytics>()
    }

    init {
        mAnalytics.setUserProperty("user_locale", FileUtils.locale().language)
    }

    private fun logFirebaseEvent(eventName: String, vararg args: String?) {
        try {
            AppLogger.e("Send Firebase event called")
            val bundle = Bundle()
            // The first argument is keyed by the event name, the rest by their position
            for ((index, arg) in args.withIndex()) {
                if (arg != null) {
                    bundle.putString("hazel_${if (index == 0) eventName else "parameter_$index"}", arg)
                }
            }
            mAnalytics.logEvent(eventName, bundle)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Untagged calls are dropped. For tag "Scan", message "Failed\nat x" and no throwable, only
     * "hazel_Scan" = "Failed" is put, and each value is capped at 100 characters.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        tag?.let {
            logFirebaseEvent(tag,
                message.split("\n")[0].take(100),
                t?.message?.take(100)
            )
        }
    }
}
