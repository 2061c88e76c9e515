package app.model2

/** How a selection is sorted; DEFAULT keeps the given order. */
enum class Sorter { DEFAULT }
