/*
 * Gives a handler posting to the main looper and a main-thread check.
 */
package app.common

import android.os.Handler
import android.os.Looper

object MainThreads {
    val mainHandler = Handler(Looper.getMainLooper())

    fun isMainThread(): Boolean = Thread.currentThread() == Looper.getMainLooper().thread
}
