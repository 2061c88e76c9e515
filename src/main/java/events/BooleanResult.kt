package events

/** A one-time Boolean event: whoever reads it first marks it handled. */
class BooleanResult(val value: Boolean) {
    var handled = false
}
