package app.utils

import timber.log.Timber

/** Logs [message] under [tag]. */
fun logTag(tag: String, message: String) {
    Timber.tag(tag).d(message)
}
