/*
 * Defines a no-argument callable that returns Unit; the two shared instances differ only in mode,
 * which invoke ignores.
 */
package app.data.documents

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NativeAdLogLambda(val mode: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return Unit
    }

    companion object {
        @JvmField
        val SILENT: NativeAdLogLambda = NativeAdLogLambda(0)

        @JvmField
        val LOGGING: NativeAdLogLambda = NativeAdLogLambda(1)
    }
}
