/*
 * Reads a value from the dictionary argument by the key arguments and requires it to be a string.
 * It then parses that string into an ArgbColor. A non-string value or an unparsable string becomes
 * an error that names the function and its arguments.
 */
package app.expression.functions

import app.expression.core.BaseFunction
import app.expression.core.ConditionList
import app.expression.core.DataType
import app.expression.core.FunctionArgument
import app.expression.values.ArgbColor
import color.parseColor
import constraints.ComponentArgs

object GetDictColorFunction : BaseFunction() {
    override val argTypes: List<FunctionArgument> = listOf(
        FunctionArgument(DataType.DICT, false),
        FunctionArgument(DataType.STRING, true)
    )
    override val returnType: DataType = DataType.COLOR
    override val functionName: String = "getDictColor"
    override val isPure: Boolean = false

    override fun evaluate(
        evaluationContext: ComponentArgs,
        expressionContext: ConditionList,
        args: List<Any?>
    ): Any? {
        val value = getDictValue("getDictColor", args)
        // A value of another type, such as a number stored under the key, fails here with a
        // wrong-type error and never reaches the parser.
        val colorString = value as? String ?: throwWrongTypeError("getDictColor", args, returnType, value)

        // runCatching catches whatever parseColor throws and rethrows it as a dictionary error
        // that states the expected format.
        val color = runCatching { ArgbColor(colorString.parseColor()) }.getOrElse {
            throwDictError("getDictColor", args, "Unable to convert value to Color, expected format #AARRGGBB.")
        }
        return color
    }
}
