/*
 * Implements the custom view adapter, preloader, binder and releaser interfaces with no effect: no
 * type is reported as supported, binding and release do nothing, and every preload returns one
 * shared result.
 */
package app.evsanix

import android.view.View
import app.model2.DivDataItem as CustomDiv
import app.expression.ExpressionView

class DivCustomAdapter : CustomAdapter, CustomPreloader, CustomBinder, CustomReleaser {
    override fun isCustomTypeSupported(type: String): Boolean = false
    override fun release(view: View, div: CustomDiv) {}
    override fun bindView(view: View, div: CustomDiv, divView: ExpressionView) {}
    /**
     * Throws for every div, which fits with isCustomTypeSupported returning false for all types.
     */
    override fun createView(div: CustomDiv, divView: ExpressionView): View = throw UnsupportedOperationException()
    override fun preload(div: CustomDiv, callBack: PreloadCallback): PreloadResult =
        noOpPreloadResult

    companion object {
        @JvmField
        val noOpPreloadResult = NoOpPreloader()
    }
}
