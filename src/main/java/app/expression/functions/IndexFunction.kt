package app.expression.functions

import app.expression.core.BaseFunction
import app.expression.core.ConditionList
import app.expression.core.DataType
import app.expression.core.FunctionArgument
import constraints.ComponentArgs

object IndexFunction : BaseFunction() {
    override val argTypes: List<FunctionArgument> = listOf(FunctionArgument(DataType.STRING, false), FunctionArgument(DataType.STRING, false))
    override val returnType: DataType = DataType.INTEGER
    override val functionName: String = "index"
    override val isPure: Boolean = true

    // This function returns the first index of the search string in the
    // specified string or -1 if the search string is not found.
    override fun evaluate(
        evaluationContext: ComponentArgs,
        expressionContext: ConditionList,
        args: List<Any?>
    ): Any? {
        val str = args[0] as String
        val searchFor: String = args[1] as String
        // The index counts UTF-16 chars and is widened to Long for INTEGER. Examples: ("banana",
        // "na") gives 2, and an empty search string gives 0.
        return str.indexOf(searchFor).toLong()
    }
}
