package app.crop.touch

/** Told when the user starts (true) or stops (false) dragging a crop handle. */
interface TouchStateListener {
    fun onTouchStateChanged(isTouching: Boolean)
}
