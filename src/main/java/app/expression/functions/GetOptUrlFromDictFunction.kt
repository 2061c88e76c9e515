/*
 * Looks up a value in the dictionary by key and returns it as a Url. It falls back to the default
 * Url, the first argument, when the looked-up value is not a string or getUrlOrNull yields null
 * for it.
 */
package app.expression.functions

import app.expression.core.BaseFunction
import app.expression.core.ConditionList
import app.expression.core.DataType
import app.expression.core.FunctionArgument
import com.yandex.div.evaluable.types.Url
import constraints.ComponentArgs
import urls.getUrlOrNull

object GetOptUrlFromDictFunction : BaseFunction() {
    override val argTypes: List<FunctionArgument> = listOf(
        FunctionArgument(DataType.URL, false),
        FunctionArgument(DataType.DICT, false),
        FunctionArgument(DataType.STRING, true)
    )
    override val returnType: DataType = DataType.URL
    override val functionName: String = "getOptUrlFromDict"
    override val isPure: Boolean = false


    override fun evaluate(
        evaluationContext: ComponentArgs,
        expressionContext: ConditionList,
        args: List<Any?>
    ): Any? {
        val defaultUrl = args[0] as Url
        // The safe cast turns any non-string result into null, which then leads to the default.
        val value = getDictValueOrDefault(args, defaultUrl, false) as? String

        val url = value?.getUrlOrNull()?.let { url -> Url(url) };
        return url ?: defaultUrl;
    }
}
