/*
 * Applies the activity's selected language by index, then runs its follow-up block, logging any
 * exception from either step instead of propagating it.
 */
package app.language.ui

import app.export.AppHelper
import logging.AppLogger
import hm.scanner.two.arr.ui.language.LanguageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LanguageActivity.setLanguageCoroutine() {
    try {
        AppHelper.setLanguageByIndex(this, selectedIndex)
        // The main dispatcher lets the block update views even when this coroutine runs on a
        // background thread.
        withContext(Dispatchers.Main) {
            setLanguageBlock()
        }

    } catch (e: Exception) {
        AppLogger.e(e, "Error setting language")
    }
}
