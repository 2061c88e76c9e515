package app.reference

/** Keeps one flag for its subclasses (ReferenceHolder). */
open class FlaggedBase(val flagged: Boolean)
