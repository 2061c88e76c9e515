package app.hashing

/** A 96-bit value in three 32-bit parts. */
class HashParts(val high: Int, val middle: Int, val low: Int)
