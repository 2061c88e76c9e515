/*
 * Holds direct references to the PDF screen's views so callers reach them without repeated
 * lookups. inflate builds the tree from the layout and passes it to bind, which finds each
 * required child by id and hands them to the private constructor. A missing child makes bind
 * throw, so no binding holds a partial set of views.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import hm.scanner.two.arr.R

/** Binding of layout activity_pdf (the external and outside PDF viewers). */
class ActivityPdfBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val clPdfViewExternal: ConstraintLayout,
    @JvmField val fab: FloatingActionButton,
    @JvmField val flAd: FrameLayout,
    @JvmField val fullscreenButton: FloatingActionButton,
    @JvmField val group: Group,
    @JvmField val ilAdLoading: ViewBinding,
    @JvmField val nativeAdContainer: FrameLayout,
    @JvmField val pdfViewOutside: PDFView,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {
    /**
     * Returns the view bind received, which clPdfViewExternal also references.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityPdfBinding {
            // attachToRoot is false, so a non-null parent only supplies layout params. The view is
            // added on the next line, and with a null parent it stays detached even when
            // attachToParent is true.
            val root = inflater.inflate(R.layout.activity_pdf, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityPdfBinding {
            // Found before the other ids, so a missing ilAdLoading throws before any other lookup;
            // the view is wrapped in a ViewBinding whose getRoot returns it.
            val loading = ViewBindings.findChildViewById<View>(rootView, R.id.ilAdLoading)!!
            return ActivityPdfBinding(
                rootView as ConstraintLayout,
                ViewBindings.findChildViewById(rootView, R.id.appBar)!!,
                rootView,
                ViewBindings.findChildViewById(rootView, R.id.fab)!!,
                ViewBindings.findChildViewById(rootView, R.id.flAd)!!,
                ViewBindings.findChildViewById(rootView, R.id.fullscreenButton)!!,
                ViewBindings.findChildViewById(rootView, R.id.group)!!,
                ViewBinding { loading },
                ViewBindings.findChildViewById(rootView, R.id.nativeAdContainer)!!,
                ViewBindings.findChildViewById(rootView, R.id.pdfViewOutside)!!,
                ViewBindings.findChildViewById(rootView, R.id.toolbar)!!,
            )
        }
    }
}
