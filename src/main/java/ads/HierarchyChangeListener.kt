package ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/** Lets an image that the media view adds keep its aspect ratio. */
class HierarchyChangeListener(private val kind: Int) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is ImageView) child.adjustViewBounds = true
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
