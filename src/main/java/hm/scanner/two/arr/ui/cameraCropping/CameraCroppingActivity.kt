package hm.scanner.two.arr.ui.cameraCropping

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.bumptech.glide.c_2
import app.cropping.CropActionListener
import app.cropping.ImageSizeLoader
import cropview.BatchCropListener
import databinding.ActivityCameraCroppingBinding
import dispatchers.CoroutineDispatchers
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.view.PolygonView
import intents.IntentUtils
import java.io.File
import app.crop.touch.TouchStateListener
import app.batch.OwnerProvider
import app.batch.ViewModelInit
import windows.BatchCroppingUtils

class CameraCroppingActivity : BaseActivity<ActivityCameraCroppingBinding>(),
    TouchStateListener {

    private var page: Page? = null
    private var imageScaleX: Float = 0f
    private var imageScaleY: Float = 0f
    private var cropOffset = 0f
    /**
     * Built on first access with no synchronization.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInit(this, OwnerProvider(this, 5), 5)
    )
    companion object {
        // Held in the companion, so it is shared by every instance and outlives this activity.
        var currentBitmap: Bitmap? = null
    }


    override fun onWindowFocusChanged(haseFocus: Boolean) {
        super.onWindowFocusChanged(haseFocus)
        // Insets are applied again each time window focus changes, not only at setup.
        BatchCroppingUtils.applyWindowInsets(window, binding.root)
    }

    override fun createViewBinding(): ActivityCameraCroppingBinding {
        val view = layoutInflater.inflate(2131558432, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = 2131362199
        val flContainer = c_2.R(2131362199, view) as FrameLayout?
        if (flContainer != null) {
            missingId = 2131362207
            val flPreview = c_2.R(2131362207, view) as FrameLayout?
            if (flPreview != null) {
                missingId = 2131362323
                val ivPreview = c_2.R(2131362323, view) as ImageView?
                if (ivPreview != null) {
                    missingId = 2131362688
                    val polygonView = c_2.R(2131362688, view) as PolygonView?
                    if (polygonView != null) {
                        missingId = 2131362916
                        val btnCancel = c_2.R(2131362916, view) as TextView?
                        if (btnCancel != null) {
                            missingId = 2131362919
                            // This child must be present for the binding to be built, but it is
                            // not passed to the binding.
                            if ((c_2.R(2131362919, view) as TextView?) != null) {
                                missingId = 2131362969
                                val btnCrop = c_2.R(2131362969, view) as TextView?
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
        // Reports the resource name of the first required child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun setupScreen() {
        BatchCroppingUtils.applyWindowInsets(window, binding.root)

        // Without extras or a page under this key, nothing is set up and page stays null.
        intent.extras?.let { bundle ->
            (bundle.getParcelable<Page>("key_page_cam_to_cam_cropping"))?.let { page ->
                this.page = page
                // Checked once; if the path is not a regular file, neither the polygon callback
                // nor size loading is started.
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
                    // Registered even when the file check failed, so it runs once the preview has
                    // been laid out.
                    binding.flPreview.viewTreeObserver.addOnGlobalLayoutListener(
                        BatchCropListener(this@CameraCroppingActivity, imagePath, 1)
                    )
                }
            }
        }

    }


    override fun loadData() {
    }

    override fun setupListeners() {
        // The same listener type serves both buttons; the second argument tells cancel (0) from
        // crop (1).
        binding.btnCancel.setOnClickListener(CropActionListener(this@CameraCroppingActivity, 0))
        binding.btnCrop.setOnClickListener(CropActionListener(this@CameraCroppingActivity, 1))
    }

    /**
     * Crop mode changes are ignored on this screen.
     */
    override fun onCropModeChanged(isCropMode: Boolean) {
    }
}
