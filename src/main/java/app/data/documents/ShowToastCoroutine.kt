/*
 * Shows the not-enough-space message as two long toasts in a row, logging any exception instead of
 * throwing it.
 */
package app.data.documents

import android.widget.Toast
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.main.MainActivity
import logging.AppLogger

fun showToastCoroutine(activity: MainActivity) {
    try {
        repeat(2) {
            Toast.makeText(activity, R.string.enoughSpace, Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        AppLogger.logger.e(e)
    }
}
