package logging

import timber.log.Timber

/**
 * The app's one logger, on Timber. A tag names the next message: util/EventsTree sends each tagged
 * message on as an analytics event. The other names the code uses (instance, logger, getLogger(),
 * INSTANCE) all are this object.
 */
object AppLogger {
    @JvmStatic
    val instance: AppLogger get() = this

    @JvmField
    val logger: AppLogger = this

    @JvmStatic
    fun getLogger(): AppLogger = this

    @JvmStatic
    fun tag(tag: String) { Timber.tag(tag) }

    @JvmStatic
    fun logEvent(event: String) = tag(event)

    @JvmStatic
    fun logScreen(screen: String) = tag(screen)

    @JvmStatic
    fun log(message: String) = Timber.i(message)

    @JvmStatic
    fun log(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun logMessage(message: String) = log(message)

    fun logMessage(error: Throwable) = log(error)

    @JvmStatic
    fun logNote(message: String) = log(message)

    @JvmStatic
    fun logDescription(message: String) = log(message)

    /** An event's description. */
    fun logDetails(message: String) = log(message)

    @JvmStatic
    fun addDescription(message: String) = log(message)

    @JvmStatic
    fun logAd(message: String) = Timber.d(message)

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun e(message: String) = Timber.e(message)

    @JvmStatic
    fun e(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun e(error: Throwable, message: String) = Timber.e(error, message)

    @JvmStatic
    fun error(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun logError(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun logException(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun report(error: Throwable) = Timber.e(error)
}
