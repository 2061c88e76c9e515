/*
 * Adapts one optional no-argument callback to the Play services task completion and failure
 * listeners and to the ad SDK's initialization listener, so any of those events runs it.
 */
package repository

import logging.AppLogger

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.yandex.mobile.ads.common.InitializationListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompletionCallback<T>(private val callback: (() -> Unit)?) : OnCompleteListener<T>,
    OnFailureListener,  InitializationListener {
    override fun onComplete(t: Task<T>) {
        callback?.invoke()
    }

    override fun onFailure(e: Exception) {
        AppLogger.logger.e(e)
        callback?.invoke()
    }

    override fun onInitializationCompleted() {
        // Runs the callback on the main dispatcher rather than on the thread that reported
        // initialization.
        CoroutineScope(Dispatchers.Main).launch {
            callback?.invoke()
        }
    }
}
