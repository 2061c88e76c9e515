package app.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding.BindingInflater
import app.databinding.FragmentFavouriteBinding
import com.bumptech.glide.c_2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity is 3 to match invoke's inflater, parent and attach arguments.
 */
object FavouriteBindingFactory : FunctionReferenceImpl(
    3,
    FragmentFavouriteBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lhm/scanner/two/arr/databinding/FragmentFavouriteBinding;",
    0
), BindingInflater {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentFavouriteBinding {
        // Inflates without attaching and adds the view by hand. attach = true with a null parent
        // throws.
        val root = inflater.inflate(R.layout.fragment_favourite, parent, false);
        if (attach) {
            parent!!.addView(root)
        }

        // The id of the last looked-up view, reported if that view is missing
        var id :Int = R.id.group_empty_root
        val gp = c_2.R<Group>(R.id.group_empty_root, root)
        if (gp != null) {
            // id is advanced before each lookup, so a failure reports the view that was missing.
            id = R.id.iv_bookmark
            // iv_bookmark, empty_des and empty_tag must exist for inflation to succeed, even
            // though the binding is built without them.
            val iv_bookmark = c_2.R<ImageView>(R.id.iv_bookmark, root)
            if (iv_bookmark != null) {
                id = R.id.rv_fav
                val recyclerView = c_2.R<RecyclerView>(R.id.rv_fav, root)
                if (recyclerView != null) {
                    id = R.id.empty_des
                    val empty_des = c_2.R<TextView>(R.id.empty_des, root)
                    if (empty_des != null) {
                        id = R.id.empty_tag
                        val empty_tag = c_2.R<TextView>(R.id.empty_tag, root)
                        if (empty_tag != null) {
                            id = R.id.viewItemFav
                            val viewItem = c_2.R<View>(R.id.viewItemFav, root)
                            if (viewItem != null) {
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

        // Only reached when a lookup returned null; the message names the first missing view.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
