/*
 * Sends template errors and warnings to Timber at error and warning level, with their stack
 * traces.
 */
package app.evsanix

import template.ErrorListener
import timber.log.Timber

/** Logs template errors and warnings. */
class DefaultErrorListener : ErrorListener {
    override fun onError(e: Exception) {
        Timber.e(e)
    }

    override fun onWarning(e: Exception) {
        Timber.w(e)
    }
}
