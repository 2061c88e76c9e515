package bind

import com.google.android.gms.tasks.OnFailureListener
import logging.AppLogger

/** A task failure listener that logs the error and runs [callback]. */
class FailureHandler(private val kind: Int, private val target: Any?, private val callback: () -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppLogger.log(e)
        callback()
    }
}
