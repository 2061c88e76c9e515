package app.model2

/** A custom div's data, given to CustomBinder. */
open class DivDataItem
