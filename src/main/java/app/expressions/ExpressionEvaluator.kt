package app.expressions

/** Cached expression values, the expressions each variable feeds and who listens to each. */
class ExpressionEvaluator {
    val variableExpressions = mutableMapOf<String, MutableList<String>>()
    val valueCache = mutableMapOf<String, Any?>()
    val expressionListeners = mutableMapOf<String, MutableList<() -> Any?>>()
}
