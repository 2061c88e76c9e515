/*
 * Gives the camera screen typed access to its views, two nested sub-bindings and three second
 * names. inflate builds the tree without attaching it, optionally adds it to the parent and passes
 * it to bind. bind looks up every child by id in argument order and throws, naming the first
 * missing id, before any binding exists.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.otaliastudios.cameraview.CameraView
import hm.scanner.two.arr.R
import hm.scanner.two.arr.view.PolygonView

/** Binding of layout/activity_camera; viewCam/cameraView, drawRectView/overlay and ivGallery/btnGallery name the same views. */
class CameraBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val clCameraScreen: ConstraintLayout,
    @JvmField val viewCam: CameraView,
    @JvmField val drawRectView: PolygonView,
    @JvmField val polygonView: PolygonView,
    @JvmField val chipDetect: Chip,
    @JvmField val progCapture: CircularProgressIndicator,
    @JvmField val tvCaptureTip: TextView,
    @JvmField val ivCaptureMode: TextView,
    @JvmField val ivCaptureManual: ImageView,
    @JvmField val viewDisableCaptureBtn: View,
    @JvmField val viewTakePicture: ImageView,
    @JvmField val ivGallery: ImageView,
    @JvmField val ivFlash: ImageView,
    @JvmField val ivFlashMode: ImageView,
    @JvmField val ivImport: TextView,
    @JvmField val ivBack: ImageView,
    @JvmField val recPages: RecyclerView,
    @JvmField val layoutLoading: LayoutLoadingBinding,
    @JvmField val ilThumbnail: LayoutCameraThumbnailBinding
) : ViewBinding {

    @JvmField val cameraView: CameraView = viewCam
    @JvmField val overlay: PolygonView = drawRectView
    @JvmField val btnGallery: ImageView = ivGallery

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CameraBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CameraBinding {
            // attachToRoot is false, so the inflater does not add the view; the next line adds it
            // only when attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.activity_camera, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): CameraBinding {
            // Local helper shared by every lookup. T comes from the constructor parameter each
            // call fills, and the exception text carries the resource name, such as the full name
            // of R.id.viewCam when that view is absent.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return CameraBinding(
                view as ConstraintLayout, view,
                find(R.id.viewCam), find(R.id.drawRectView), find(R.id.polygonView), find(R.id.chipDetect),
                find(R.id.progCapture), find(R.id.tvCaptureTip), find(R.id.ivCaptureMode), find(R.id.ivCaptureManual),
                find(R.id.viewDisableCaptureBtn), find(R.id.viewTakePicture), find(R.id.ivGallery), find(R.id.ivFlash),
                find(R.id.ivFlashMode), find(R.id.ivImport), find(R.id.ivBack), find(R.id.recPages),
                LayoutLoadingBinding.bind(find(R.id.layoutLoading)),
                LayoutCameraThumbnailBinding.bind(find(R.id.ilThumbnail))
            )
        }
    }
}
