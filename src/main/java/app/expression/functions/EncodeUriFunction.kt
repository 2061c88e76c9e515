package app.expression.functions

import app.expression.core.BaseFunction
import app.expression.core.DataType
import app.expression.core.ConditionList
import app.expression.core.FunctionArgument
import constraints.ComponentArgs
import java.net.URLEncoder

object EncodeUriFunction : BaseFunction() {
    override val argTypes: List<FunctionArgument> = listOf(FunctionArgument(DataType.STRING, false))
    override val returnType: DataType = DataType.STRING
    override val functionName: String = "encodeUri"
    override val isPure: Boolean = true

    // This function URL-escapes the argument string
    override fun evaluate(
        evaluationContext: ComponentArgs,
        expressionContext: ConditionList,
        args: List<Any?>
    ): Any? {
        // The cast relies on argTypes declaring one required STRING. Example: "a b+!" first
        // encodes to "a+b%2B%21"; a literal '+' is already %2B by then, so the "+" replacement
        // only rewrites encoded spaces, giving "a%20b%2B!".
        val arg = args[0] as String

        //        c  = letter
        //        d  = digit
        //        x  = any char (escaped)
        //        ()= escape encoding
        //        >>> = result
        //
        //        c         >>> c
        //        d         >>> d
        //        space     >>> %20
        //        /         >>> %2F
        //        :         >>> %3A
        //        @         >>> %40
        //        &         >>> %26
        //        =         >>> %3D
        //        +         >>> %2B
        //        $         >>> %24
        //        ,         >>> %2C
        //        ;         >>> %3B
        //        ?         >>> %3F
        //        [         >>> %5B
        //        ]         >>> %5D
        //        -         >>> -
        //        _         >>> _
        //        .         >>> .
        //        !         >>> !
        //        ~         >>> ~
        //        *         >>> *
        //        '         >>> '
        //        ( and )   >>> ( and )
        //        x         >>> %(HEXHEX)
        //
        //  Java version starts with replacing spaces with '+'
        //  then converting '+' to '%20' and then turning a few chars back, i.e. %21 to !

        return URLEncoder.encode(arg, Charsets.UTF_8.name())
            .replace("+", "%20")
            .replace("%21", "!")
            .replace("%7E", "~")
            .replace("%27", "'")
            .replace("%28", "(")
            .replace("%29", ")");
    }
}
