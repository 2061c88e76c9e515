package cache

/** A value kept for the app's next screen; Main clears it once a confirmed result is handled. */
object SharedCache {
    @JvmStatic
    var value: Any? = null
}
