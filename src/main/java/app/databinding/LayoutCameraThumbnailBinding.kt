/*
 * Wraps an already inflated thumbnail layout and hands out its badge and thumbnail image along
 * with the FrameLayout root.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.nex3z.notificationbadge.NotificationBadge
import hm.scanner.two.arr.R

/** Binding of layout/layout_camera_thumbnail: the last page's thumbnail and the page count badge. */
class LayoutCameraThumbnailBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val badge: NotificationBadge,
    @JvmField val ivThumbnail: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * A missing badge or ivThumbnail throws a NullPointerException from !! that names no id. A
         * root that is not a FrameLayout makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): LayoutCameraThumbnailBinding = LayoutCameraThumbnailBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById(view, R.id.badge)!!,
            ViewBindings.findChildViewById(view, R.id.ivThumbnail)!!
        )
    }
}
