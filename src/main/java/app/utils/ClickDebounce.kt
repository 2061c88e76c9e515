package app.utils

/** Lets one tap through at a time: cleared when a tap is taken, set again a moment later. */
object ClickDebounce {
    @JvmField
    var canClick = true
}
