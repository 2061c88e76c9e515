package app.data.recent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import binding.BindingInflater
import com.bumptech.glide.c_2
import com.google.android.material.divider.MaterialDivider
import databinding.FragmentFilesBinding
import hm.scanner.two.arr.R
import android.widget.TextView

/**
 * Inflates fragment_files and checks that every required view exists. A missing view raises
 * NullPointerException with its resource name.
 */
object FilesBindingInflater : BindingInflater {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentFilesBinding {
        // Always inflated with attachToRoot false and added by hand afterwards, so root is the
        // layout itself and never the parent.
        val root = layoutInflater.inflate(R.layout.fragment_files, viewGroup, false)
        if (attachToRoot) {
            // viewGroup must be non-null whenever attachToRoot is true.
            viewGroup!!.addView(root)
        }
        // The checks run in this order, so only the first missing id is reported even if several
        // are absent.
        val viewOptionsGrp = c_2.R(R.id.viewOptionsGrp, root) as Group?
        if (viewOptionsGrp != null) {
            val ivAdd = c_2.R(R.id.ivAdd, root) as ImageView?
            if (ivAdd != null) {
                val ivCamera = c_2.R(R.id.ivCamera, root) as ImageView?
                if (ivCamera != null) {
                    val ivMerge = c_2.R(R.id.ivMerge, root) as ImageView?
                    if (ivMerge != null) {
                        val rvPdfList = c_2.R(R.id.rvPdfList, root) as RecyclerView?
                        if (rvPdfList != null) {
                            val tvDocEmpty = c_2.R(R.id.tvDocEmpty, root) as TextView?
                            if (tvDocEmpty != null) {
                                val txtAdd = c_2.R(R.id.txtAdd, root) as TextView?
                                if (txtAdd != null) {
                                    val txtCamera = c_2.R(R.id.txtCamera, root) as TextView?
                                    if (txtCamera != null) {
                                        val txtCopyLink = c_2.R(R.id.txtCopyLink, root) as TextView?
                                        if (txtCopyLink != null) {
                                            val viewBot = c_2.R(R.id.viewBot, root) as MaterialDivider?
                                            if (viewBot != null) {
                                                val viewTop = c_2.R(R.id.viewTop, root) as MaterialDivider?
                                                if (viewTop != null) {
                                                    // Only five views are stored in the binding, and the
                                                    // rest are checked for presence only. The root must
                                                    // be a ConstraintLayout, or the cast throws
                                                    // ClassCastException.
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
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewOptionsGrp)}")
        }
    }
}
