/*
 * Inflates the recent-documents fragment layout and builds a FragmentRecentBinding from it.
 * Required child views are looked up one by one in a fixed order, and resourceName tracks the id
 * being checked, so the first missing view is the one the thrown exception names. Only the root,
 * the empty-state group, the list and viewEmpty go into the binding; ivEmpty and the two text
 * views are only checked for presence.
 */
package app.recent.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings

import hm.scanner.two.arr.R

import binding.BindingInflater
import app.databinding.FragmentRecentBinding

object RecentBindingInflater : BindingInflater {
    /**
     * Function reference to invoke, for callers that take a plain inflate function instead of the
     * object.
     */
    val instance: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRecentBinding = ::invoke

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ):FragmentRecentBinding {
        // Inflated with attachToParent set to false, so the view is built first and then, when
        // requested, added to parent by hand below.
        val inflate: View = inflater.inflate(R.layout.fragment_recent, parent, false)
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent!!.addView(inflate)
        }

        var resourceName = R.id.gpEmpty

        // The lookup searches the children of inflate, not inflate itself; a view found with this
        // id but of another type fails the cast.
        val group: Group? = ViewBindings.findChildViewById<View>(
            inflate,
            R.id.gpEmpty
        ) as Group?
        if (group != null) {
            resourceName = R.id.ivEmpty

            val imageView: ImageView? = ViewBindings.findChildViewById<View>(
                inflate,
                R.id.ivEmpty
            ) as ImageView?
            if (imageView != null) {
                resourceName = R.id.rvDocs

                val favoritesList: RecyclerView? = ViewBindings.findChildViewById<View>(
                    inflate,
                    R.id.rvDocs
                ) as RecyclerView?
                if (favoritesList != null) {
                    resourceName = R.id.tvEmptyDesc

                    val favoritesTitle: TextView? = ViewBindings.findChildViewById<View>(
                        inflate,
                        R.id.tvEmptyDesc
                    ) as TextView?
                    if (favoritesTitle != null) {
                        resourceName = R.id.tvEmptyTitle

                        val searchBar: TextView? = ViewBindings.findChildViewById<View>(
                            inflate,
                            R.id.tvEmptyTitle
                        ) as TextView?
                        if (searchBar != null) {
                            resourceName = R.id.viewEmpty
                            val viewById: View? = ViewBindings.findChildViewById<View>(
                                inflate,
                                R.id.viewEmpty
                            )
                            if (viewById != null) {
                                // The cast requires the root of the layout to be a
                                // ConstraintLayout.
                                return FragmentRecentBinding(
                                    inflate as ConstraintLayout,
                                    group,
                                    favoritesList,
                                    viewById
                                )
                            }
                        }
                    }
                }
            }
        }

        // Turns the numeric id into its full resource name, so the message names the missing view,
        // for example rvDocs, instead of showing a number.
        val resourceName2 = inflate.resources.getResourceName(resourceName)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName2))
    }
}
