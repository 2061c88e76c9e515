package analytics

import logging.AppLogger

/** Analytics calls of the PDF viewers, on the app's logger. */
object AnalyticsUtils {
    fun logFile(e: Throwable) = AppLogger.e(e)

    fun logEvent(event: String) = AppLogger.logEvent(event)

    fun consoleLog(message: String?) = AppLogger.log(message.toString())
}
