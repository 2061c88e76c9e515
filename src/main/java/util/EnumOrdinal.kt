package util

object EnumOrdinal {
    /** The ordinal of an enhance type given by its number (they are numbered in order). */
    @JvmStatic
    fun ordinal(type: Int): Int = type
}
