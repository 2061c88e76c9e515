/*
 * Wraps a packed ARGB int as a value that is compared by that int and printed as upper-case hex.
 */
package app.expression.values

import java.util.Locale

class ArgbColor(val argb: Int) {

    override fun equals(other: Any?): Boolean {
        if (other is ArgbColor) {
            return argb == other.argb
        }
        return false
    }

    override fun hashCode(): Int {
        return argb
    }

    override fun toString(): String {
        return formatHex(argb)
    }

    companion object {
        fun formatHex(value: Int): String {
            // toHexString gives unsigned digits, so 255 pads to "#000000FF" and -1 gives
            // "#FFFFFFFF".
            return "#" + Integer.toHexString(value).padStart(8, '0').uppercase(Locale.ROOT)
        }
    }
}
