/*
 * Inflates the favourites screen layout and wraps it in a FragmentFavouriteBinding. The object
 * serves both as a three-argument function reference to that binding's inflate and as a
 * BindingInflater. Each required child is looked up in a fixed order, and the first one missing
 * aborts with an exception naming its resource.
 */
package app.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import hm.scanner.two.arr.R
import binding.BindingInflater
import app.databinding.FragmentFavouriteBinding
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.FunctionReferenceImpl

object FavouriteBindingFactory : FunctionReferenceImpl(
    3,
    FragmentFavouriteBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lhm/scanner/two/arr/databinding/FragmentFavouriteBinding;",
    0
), BindingInflater {
    /**
     * The same invoke as a plain function value, for callers that expect a (LayoutInflater,
     * ViewGroup?, Boolean) function.
     */
    val instance: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavouriteBinding = ::invoke


    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentFavouriteBinding {
        // The layout is inflated without attaching, so the returned root is the layout itself.
        // When attach is true, the root is added to parent by hand, and a null parent then throws.
        val root = inflater.inflate(R.layout.fragment_favourite, parent, false);
        if (attach) {
            parent!!.addView(root)
        }

        // The id of the last looked-up view, reported if that view is missing
        var id :Int = R.id.group_empty_root
        // Each id is assigned before its lookup, so at the throw it names the missing view. For
        // example, if the group and the bookmark exist but rv_fav does not, the message names
        // rv_fav.
        val gp = ViewBindings.findChildViewById<Group>(root, R.id.group_empty_root)
        if (gp != null) {
            id = R.id.iv_bookmark
            val iv_bookmark = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_bookmark)
            if (iv_bookmark != null) {
                id = R.id.rv_fav
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_fav)
                if (recyclerView != null) {
                    id = R.id.empty_des
                    val empty_des = ViewBindings.findChildViewById<TextView>(root, R.id.empty_des)
                    if (empty_des != null) {
                        id = R.id.empty_tag
                        val empty_tag = ViewBindings.findChildViewById<TextView>(root, R.id.empty_tag)
                        if (empty_tag != null) {
                            id = R.id.viewItemFav
                            val viewItem = ViewBindings.findChildViewById<View>(root, R.id.viewItemFav)
                            if (viewItem != null) {
                                // The bookmark image and both empty-state texts must exist but are
                                // not kept in the binding. The root is cast to ConstraintLayout,
                                // so any other root type fails here.
                                return FragmentFavouriteBinding(
                                    root as ConstraintLayout,
                                    gp,
                                    recyclerView,
                                    viewItem
                                )
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/name form of the id for the message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
