/*
 * Binds the pdf_view_internal layout: an ad frame, a group, an ad-loading include, the PDF view, a
 * progress bar, a toolbar and four text views. inflate inflates the layout unattached and adds the
 * root to parent only when asked, then calls bind. bind looks up every child with !! and so throws
 * on the first one that is absent.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.appbar.MaterialToolbar
import hm.scanner.two.arr.R

/** Binding of layout pdf_view_internal (the viewer of the app's own documents). */
class PdfViewInternalBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val flAd: FrameLayout,
    @JvmField val group: Group,
    @JvmField val ilAdLoading: ViewBinding,
    @JvmField val pdfView: PDFView,
    @JvmField val progressLoading: ProgressBar,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val tvModify: TextView,
    @JvmField val tvView4: TextView,
    @JvmField val tvView5: TextView,
    @JvmField val tvView6: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PdfViewInternalBinding {
            val root = inflater.inflate(R.layout.pdf_view_internal, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PdfViewInternalBinding {
            // The included ad-loading view is found once and wrapped in a ViewBinding lambda whose
            // getRoot returns it. ilAdLoading therefore exposes only that root and none of its
            // children.
            val loading = ViewBindings.findChildViewById<View>(rootView, R.id.ilAdLoading)!!
            return PdfViewInternalBinding(
                rootView as ConstraintLayout,
                ViewBindings.findChildViewById(rootView, R.id.flAd)!!,
                ViewBindings.findChildViewById(rootView, R.id.group)!!,
                ViewBinding { loading },
                ViewBindings.findChildViewById(rootView, R.id.pdfView)!!,
                ViewBindings.findChildViewById(rootView, R.id.progressLoading)!!,
                ViewBindings.findChildViewById(rootView, R.id.toolbar)!!,
                ViewBindings.findChildViewById(rootView, R.id.tvModify)!!,
                ViewBindings.findChildViewById(rootView, R.id.tvView4)!!,
                ViewBindings.findChildViewById(rootView, R.id.tvView5)!!,
                ViewBindings.findChildViewById(rootView, R.id.tvView6)!!,
            )
        }
    }
}
