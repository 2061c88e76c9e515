package app.recent.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.c_2

import hm.scanner.two.arr.R

import app.databinding.BindingInflater
import app.databinding.FragmentRecentBinding

object RecentBindingInflater : BindingInflater {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ):FragmentRecentBinding {
        // The view is inflated unattached and added by hand. parent must be non-null when
        // attachToParent is true.
        val inflate: View = inflater.inflate(R.layout.fragment_recent, parent, false)
        if (attachToParent) {
            parent!!.addView(inflate)
        }

        // Holds the resource id currently being looked up, so the exception names the first one
        // that came back null.
        var resourceName = 2131362221

        // The lookups run in a fixed order, and every one must be non-null for a binding to be
        // returned. The first null ends the chain.
        val group: Group? = c_2.R(
            2131362221,
            inflate
        ) as Group?
        if (group != null) {
            resourceName = 2131362314

            val imageView: ImageView? = c_2.R(
                2131362314,
                inflate
            ) as ImageView?
            if (imageView != null) {
                resourceName = 2131362740

                val favoritesList: RecyclerView? = c_2.R(
                    2131362740,
                    inflate
                ) as RecyclerView?
                if (favoritesList != null) {
                    resourceName = 2131362934

                    val favoritesTitle: TextView? = c_2.R(
                        2131362934,
                        inflate
                    ) as TextView?
                    if (favoritesTitle != null) {
                        resourceName = 2131362935

                        val searchBar: TextView? = c_2.R(
                            2131362935,
                            inflate
                        ) as TextView?
                        if (searchBar != null) {
                            resourceName = 2131363023
                            val viewById: View? = c_2.R(
                                2131363023,
                                inflate
                            )
                            if (viewById != null) {
                                // This cast throws ClassCastException unless the fragment_recent
                                // root is a ConstraintLayout.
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

        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources.
        val resourceName2 = inflate.resources.getResourceName(resourceName)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName2))
    }
}
