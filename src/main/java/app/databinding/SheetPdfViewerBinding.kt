/*
 * Binds the sheet_pdf_viewer layout: a LinearLayout root holding a SwitchCompat and ten text
 * views. inflate inflates the layout unattached, adds it to parent only when asked and returns
 * bind's result. bind looks up all eleven children by id with !!.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import hm.scanner.two.arr.R

/** Binding of layout sheet_pdf_viewer (the "more" sheet of the external and outside PDF viewers). */
class SheetPdfViewerBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val dividerView: SwitchCompat,
    @JvmField val eighthText: TextView,
    @JvmField val fourthText: TextView,
    @JvmField val ninthText: TextView,
    @JvmField val secondText: TextView,
    @JvmField val thirdText: TextView,
    @JvmField val tvContPages: TextView,
    @JvmField val tvFav: TextView,
    @JvmField val tvFileInfo: TextView,
    @JvmField val tvGoToPage: TextView,
    @JvmField val tvPageByPage: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SheetPdfViewerBinding {
            val root = inflater.inflate(R.layout.sheet_pdf_viewer, parent, false)
            // With a null parent the ?. call skips addView, so even when attachToParent is true an
            // unattached root is returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SheetPdfViewerBinding = SheetPdfViewerBinding(
            rootView as LinearLayout,
            ViewBindings.findChildViewById(rootView, R.id.dividerView)!!,
            ViewBindings.findChildViewById(rootView, R.id.eighthText)!!,
            ViewBindings.findChildViewById(rootView, R.id.fourthText)!!,
            ViewBindings.findChildViewById(rootView, R.id.ninthText)!!,
            ViewBindings.findChildViewById(rootView, R.id.secondText)!!,
            ViewBindings.findChildViewById(rootView, R.id.thirdText)!!,
            ViewBindings.findChildViewById(rootView, R.id.tvContPages)!!,
            ViewBindings.findChildViewById(rootView, R.id.tvFav)!!,
            ViewBindings.findChildViewById(rootView, R.id.tvFileInfo)!!,
            ViewBindings.findChildViewById(rootView, R.id.tvGoToPage)!!,
            ViewBindings.findChildViewById(rootView, R.id.tvPageByPage)!!,
        )
    }
}
