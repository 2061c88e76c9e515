/*
 * Inflates the files-screen layout and builds its binding by hand, checking that each required
 * child view exists before building it. The layout is always inflated without attaching and is
 * then added to the parent only when asked, so the binding's root is the inflated view either way.
 * Each lookup runs only if the one before it succeeded, so the first missing ID in that order
 * throws, naming that ID's resource. Only five of the views found are passed into the binding; the
 * others are only checked for presence.
 */
package app.data.recent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import binding.BindingInflater
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import databinding.FragmentFilesBinding
import hm.scanner.two.arr.R
import android.widget.TextView

object FilesBindingInflater : BindingInflater {
    /**
     * Exposes invoke as a plain function value with the same three-argument signature, for callers
     * that take an inflater lambda rather than the interface.
     */
    val instance: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilesBinding = ::invoke


    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentFilesBinding {
        // Passing false makes inflate return the inflated view itself; with true it would return
        // the parent, and the ConstraintLayout cast below would then act on the wrong view.
        val root = layoutInflater.inflate(R.layout.fragment_files, viewGroup, false)
        if (attachToRoot) {
            // The non-null assertion means attachToRoot set to true with a null parent throws
            // here, before any lookup.
            viewGroup!!.addView(root)
        }
        // These lookups return null instead of throwing when an ID is absent, and each null leads
        // to the matching else branch.
        val viewOptionsGrp = ViewBindings.findChildViewById<Group>(root, R.id.viewOptionsGrp)
        if (viewOptionsGrp != null) {
            // The order of these checks decides which ID is reported: if both ivAdd and ivCamera
            // are missing, only ivAdd appears in the exception.
            val ivAdd = ViewBindings.findChildViewById<ImageView>(root, R.id.ivAdd)
            if (ivAdd != null) {
                val ivCamera = ViewBindings.findChildViewById<ImageView>(root, R.id.ivCamera)
                if (ivCamera != null) {
                    val ivMerge = ViewBindings.findChildViewById<ImageView>(root, R.id.ivMerge)
                    if (ivMerge != null) {
                        val rvPdfList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvPdfList)
                        if (rvPdfList != null) {
                            val tvDocEmpty = ViewBindings.findChildViewById<TextView>(root, R.id.tvDocEmpty)
                            if (tvDocEmpty != null) {
                                val txtAdd = ViewBindings.findChildViewById<TextView>(root, R.id.txtAdd)
                                if (txtAdd != null) {
                                    val txtCamera = ViewBindings.findChildViewById<TextView>(root, R.id.txtCamera)
                                    if (txtCamera != null) {
                                        val txtCopyLink = ViewBindings.findChildViewById<TextView>(root, R.id.txtCopyLink)
                                        if (txtCopyLink != null) {
                                            val viewBot = ViewBindings.findChildViewById<MaterialDivider>(root, R.id.viewBot)
                                            if (viewBot != null) {
                                                val viewTop = ViewBindings.findChildViewById<MaterialDivider>(root, R.id.viewTop)
                                                if (viewTop != null) {
                                                    // The cast requires fragment_files to have a
                                                    // ConstraintLayout root. ivAdd, ivCamera, ivMerge,
                                                    // txtAdd, txtCamera and both dividers are not passed
                                                    // in, so callers can reach them only through root.
                                                    val binding = FragmentFilesBinding(root as ConstraintLayout, viewOptionsGrp, rvPdfList, tvDocEmpty, txtCopyLink)
                                                    return binding
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewTop)}")
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewBot)}")
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.txtCopyLink)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.txtCamera)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.txtAdd)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDocEmpty)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rvPdfList)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivMerge)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivCamera)}")
                }
            } else {
                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivAdd)}")
            }
        } else {
            // getResourceName turns the integer ID into its package:type/name text, so the message
            // names the view instead of a raw number.
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewOptionsGrp)}")
        }
    }
}
