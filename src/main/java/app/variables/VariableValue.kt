package app.variables

/** A named variable and its value. */
class VariableValue(private val name: String, var value: Any?) {
    fun name(): String = name
}
