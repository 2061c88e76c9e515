/*
 * Binds the ad container, confirm text and RecyclerView of the activity_language layout, either by
 * inflating it or from an existing root. Both inflate paths end in bind. bind looks up the three
 * children in a fixed order and throws on the first one that is missing.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import hm.scanner.two.arr.R

/** Binding of layout activity_language. */
class LanguageBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val adContainer: FrameLayout,
    @JvmField val confirmText: TextView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LanguageBinding {
            // The view is always inflated unattached and then added by hand when attachToParent is
            // set. With a null parent nothing is attached, and the root is still returned.
            val root = inflater.inflate(R.layout.activity_language, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LanguageBinding {
            // id always holds the last id looked up, so a failed lookup makes the exception name
            // that view. For example, a layout with adContainer but no confirmText reports
            // confirmText's resource name.
            var id = R.id.adContainer
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
            if (adContainer != null) {
                id = R.id.confirmText
                val confirmText = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (confirmText != null) {
                    id = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                    if (recyclerView != null) {
                        return LanguageBinding(rootView as ConstraintLayout, adContainer, confirmText, recyclerView)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
