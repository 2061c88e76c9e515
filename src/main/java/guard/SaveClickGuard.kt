package guard

/** Lets one save tap through at a time; the batch screen sets it back a second after a tap. */
object SaveClickGuard {
    @JvmField
    var enabled = true
}
