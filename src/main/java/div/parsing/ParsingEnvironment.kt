/*
 * Holds the error listener passed in as errorLogger, its only property; the other three arguments
 * are accepted but not stored. Creating an instance runs the init block once, which builds a
 * concurrent map, a CompositeTemplateProvider, two linked maps and a lazy holder, in that order.
 */
package div.parsing

import app.common.LazyProvider
import app.data.CompositeTemplateProvider
import app.data.TemplateCache
import app.dispatch2.ProviderLambda
import pager.PagerDataHolder
import storage.DivStorage
import template.ErrorListener
import toast.FallbackTemplateSource
import java.util.concurrent.ConcurrentHashMap
import java.util.LinkedHashMap

class ParsingEnvironment(
    divStorage: DivStorage,
    val errorLogger: ErrorListener,
    histogramRecorder: PagerDataHolder,
    parsingHistogramProxy: LazyProvider<*>
) {
    init {
        // the objects created here are not kept
        ConcurrentHashMap<Any, Any>()
        CompositeTemplateProvider(
            TemplateCache(),
            FallbackTemplateSource()
        )

        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()

        lazy(ProviderLambda(this, 15))
    }
}
