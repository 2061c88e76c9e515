/*
 * Holds the views of the camera-cropping layout for its activity, with getRoot giving the
 * ConstraintLayout passed in.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import hm.scanner.two.arr.view.PolygonView

/** Binding of layout/activity_camera_cropping (built by CameraCroppingActivity); container, imageView and polygonOutline are the helpers' names. */
class ActivityCameraCroppingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val flContainer: FrameLayout,
    @JvmField val flPreview: FrameLayout,
    @JvmField val ivPreview: ImageView,
    @JvmField val polygonView: PolygonView,
    @JvmField val btnCancel: TextView,
    @JvmField val btnCrop: TextView
) : ViewBinding {

    /**
     * Same objects as flPreview, ivPreview and polygonView, set once at construction, so code
     * using either name sees one view.
     */
    @JvmField val container: FrameLayout = flPreview
    @JvmField val imageView: ImageView = ivPreview
    @JvmField val polygonOutline: PolygonView = polygonView

    override fun getRoot(): ConstraintLayout = rootView
}
