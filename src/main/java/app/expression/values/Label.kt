/*
 * Wraps a string as a value whose equality, hash and printed form all come straight from that
 * string.
 */
package app.expression.values

class Label(val value: String) {
    override fun equals(other: Any?): Boolean {
        if (other is Label) {
            return value == other.value
        }
        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
