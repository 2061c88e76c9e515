package app.functions

/** A function known by its index (ParamDefaults.PARAMS). */
class IndexedFunction(val index: Int)
