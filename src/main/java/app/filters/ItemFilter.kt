package app.filters

/** Keeps the items whose value [test] accepts. */
class ItemFilter(private val test: (Any?) -> Boolean) {
    fun matches(value: Any?): Boolean = test(value)
}
