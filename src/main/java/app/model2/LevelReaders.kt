package app.model2

/** A filter known by its kind and level (SelectionMode.defaultFilter). */
class LevelReaders(val kind: Int, val level: Int)
