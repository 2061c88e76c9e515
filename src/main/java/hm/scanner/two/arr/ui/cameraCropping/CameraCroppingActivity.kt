/*
 * Shows a captured page's image for cropping under a polygon overlay. The layout is bound by hand,
 * and setupScreen then reads a Page from the intent extras. When the Page's path names an existing
 * file, it wires the polygon callback and starts ImageSizeLoader on the background dispatcher. For
 * any Page, it registers a BatchCropListener on flPreview's global layout. The cancel and crop
 * buttons share CropActionListener, told apart only by the numbers 0 and 1, and window insets are
 * applied at setup and again on each focus change.
 */
package hm.scanner.two.arr.ui.cameraCropping

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import android.view.View
import androidx.viewbinding.ViewBindings
import app.cropping.CropActionListener
import app.cropping.ImageSizeLoader
import cropview.BatchCropListener
import databinding.ActivityCameraCroppingBinding
import coroutines.CoroutineDispatchers
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.view.PolygonView
import navigation.IntentUtils
import java.io.File
import app.crop.touch.TouchStateListener
import utils.BatchCroppingUtils
import app.cropping.CroppingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import hm.scanner.two.arr.R

class CameraCroppingActivity : BaseActivity<ActivityCameraCroppingBinding>(),
    TouchStateListener {

    var page: Page? = null
    var imageScaleX: Float = 0f
    var imageScaleY: Int = 0
    var cropOffset = 0
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so two threads making the first read at the
     * same moment could each build a view model.
     */
    val bindingLazy = lazy(
        LazyThreadSafetyMode.NONE,
        { getViewModel<CroppingViewModel>() }
    )
    companion object {
        // Kept in the companion object, so one Bitmap slot is shared by every instance of this
        // activity and lives as long as the process does.
        var currentBitmap: Bitmap? = null
    }


    override fun onWindowFocusChanged(haseFocus: Boolean) {
        super.onWindowFocusChanged(haseFocus)
        // Insets are reapplied on every focus gain or loss, not only in setupScreen.
        BatchCroppingUtils.applyWindowInsets(window, binding.root)
    }

    override fun inflateBinding(): ActivityCameraCroppingBinding {
        val view = layoutInflater.inflate(R.layout.activity_camera_cropping, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.flContainer
        val flContainer = ViewBindings.findChildViewById<View>(view, R.id.flContainer) as FrameLayout?
        if (flContainer != null) {
            missingId = R.id.flPreview
            val flPreview = ViewBindings.findChildViewById<View>(view, R.id.flPreview) as FrameLayout?
            if (flPreview != null) {
                missingId = R.id.ivPreview
                val ivPreview = ViewBindings.findChildViewById<View>(view, R.id.ivPreview) as ImageView?
                if (ivPreview != null) {
                    missingId = R.id.polygonView
                    val polygonView = ViewBindings.findChildViewById<View>(view, R.id.polygonView) as PolygonView?
                    if (polygonView != null) {
                        missingId = R.id.btnCancel
                        val btnCancel = ViewBindings.findChildViewById<View>(view, R.id.btnCancel) as TextView?
                        if (btnCancel != null) {
                            missingId = R.id.tvCropTitle
                            // tvCropTitle must exist for the binding to succeed, but it is not
                            // passed into the binding.
                            if ((ViewBindings.findChildViewById<View>(view, R.id.tvCropTitle) as TextView?) != null) {
                                missingId = R.id.btnCrop
                                val btnCrop = ViewBindings.findChildViewById<View>(view, R.id.btnCrop) as TextView?
                                if (btnCrop != null) {
                                    return ActivityCameraCroppingBinding(
                                        view as ConstraintLayout,
                                        flContainer,
                                        flPreview,
                                        ivPreview,
                                        polygonView,
                                        btnCancel,
                                        btnCrop
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun setupScreen() {
        BatchCroppingUtils.applyWindowInsets(window, binding.root)

        // With no extras, or no Page under this key, nothing is loaded and no listener is
        // registered.
        intent.extras?.let { bundle ->
            (bundle.getParcelable<Page>("key_page_cam_to_cam_cropping"))?.let { page ->
                this.page = page
                // isFile is false for a missing path or a directory. In that case the polygon
                // callback is not set and no size loading starts, yet the layout listener below is
                // still added.
                val isFile = File(this.page!!.filePath).isFile
                page.filePath.let { imagePath ->
                    if (isFile) {
                        binding.polygonView.setCallback(this@CameraCroppingActivity)
                        DocumentHelper.launch(
                            IntentUtils.lifecycleScope(this@CameraCroppingActivity),
                            CoroutineDispatchers.background,
                            0,
                            ImageSizeLoader(this@CameraCroppingActivity, imagePath, null),
                            2
                        )
                    }
                    // ViewTreeObserver calls this on global layout passes, once flPreview has been
                    // measured and placed.
                    binding.flPreview.viewTreeObserver.addOnGlobalLayoutListener(
                        BatchCropListener(this@CameraCroppingActivity, imagePath, 1)
                    )
                }
            }
        }

    }


    override fun loadData() {
        // The view model is made here on the main thread; the crop saves through it off that thread.
        bindingLazy.value
    }

    override fun setupListeners() {
        binding.btnCancel.setOnClickListener(CropActionListener(this@CameraCroppingActivity, 0))
        binding.btnCrop.setOnClickListener(CropActionListener(this@CameraCroppingActivity, 1))
    }

    /**
     * Touch state changes cause no action in this activity.
     */
    override fun onTouchStateChanged(isCropMode: Boolean) {
    }
}
