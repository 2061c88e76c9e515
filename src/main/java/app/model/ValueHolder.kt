package app.model

/** A value computed when first asked for. */
class ValueHolder(val compute: () -> Any?)
