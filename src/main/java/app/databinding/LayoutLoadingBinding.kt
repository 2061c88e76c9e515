/*
 * Wraps an inflated loading layout whose root is a FrameLayout, with no child views bound.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** Binding of layout/layout_loading (a full-screen progress overlay). */
class LayoutLoadingBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * A root of any other type makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): LayoutLoadingBinding = LayoutLoadingBinding(view as FrameLayout)
    }
}
