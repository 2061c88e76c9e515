/*
 * Runs the document camera screen: it checks that the native cropper loads, sets up the camera
 * view once camera permission is held, and wires each button to an indexed click handler. Pictures
 * are taken by the camera view. Results from the cropping screen and the gallery picker come back
 * through onActivityResult, which keeps a page, removes it, or imports the chosen images on the IO
 * dispatcher. The page lists, pageCount and the processing flags live on the activity, and the
 * handler classes receive the activity itself so they can read them. cameraListener is null until
 * initCamera runs, so analysis can only attach a real processor after that.
 */
package hm.scanner.two.arr.ui.camera

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import camera.capture.ActivityResultHandler
import capture.AutoCaptureProcessor
import camera.capture.DialogActionHandler as CameraAction
import camera.capture.CameraClickListener
import capture.CameraStateCallback
import camera.capture.CameraTaskRunnable
import camera.capture.CaptureCountdownTimer
import camera.capture.DialogDismissListener
import camera.capture.importPages
import android.net.Uri
import camera.capture.PageViewModel
import capture.RemovePageBlock
import camera.capture.SettingsDialogClickListener
import camera.capture.UiUpdateTask
import com.nex3z.notificationbadge.NotificationBadge
import com.otaliastudios.cameraview.controls.Preview
import app.databinding.CameraBinding
import app.batch.LiveDataObserver
import display.SystemUiUtils
import app.pdf.helpers.DocumentHelper
import app.export.formatFileTimestamp
import app.export.getSourceScreen
import app.export.openGalleryPicker
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.main.MainActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.pager.NoOpClickListener
import me.pqpo.smartcropperlib.SmartCropper
import app.camera.CameraMode
import ads.AppFlags
import timber.log.Timber
import android.app.Dialog as TutorialController
import utils.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

class CameraActivity : BaseActivity<CameraBinding>() {

    /**
     * Set in setupScreen from the intent, falling back to DEVICE_FILE; it is lateinit, so reading
     * it before then throws.
     */
    lateinit var cameraScanner: CameraMode
    /**
     * The document that pages go into: either the one passed under "key_document" or a new one
     * built in loadData.
     */
    lateinit var document: Document

    /**
     * Folder under filesDir for captured images; loadData creates it if it is missing.
     */
    lateinit var picsDirectory: File
    val capturedPages = ArrayList<Page>()
    /**
     * The retake path drops the last entry, and onBackPressed deletes every entry through the view
     * model.
     */
    val selectedPages = ArrayList<Page>()
    /**
     * When set, the next checkStorageAndOpen call that has storage permission, but not media
     * permission, first launches DocumentHelper's save and then clears the flag.
     */
    var pendingSave = false
    /**
     * Counts denials in the request-code 100 branch that still allow a rationale; from the third
     * one on, a confirm dialog is shown.
     */
    var permissionDenyCount = 0

    var isCapturing = false
    /**
     * While true, back presses only dismiss cancelTask and do not leave the screen.
     */
    var isProcessing = false
    /**
     * In batch mode it starts from the document's noPages and is shown on the thumbnail badge; a
     * retake lowers it by one.
     */
    var pageCount: Int = 0
    var isBatchMode: Boolean = false
    /**
     * -1 is the value resetLastRequestCode restores.
     */
    var lastRequestCode = -1
    var captureIndex = 0
    var captureMode = 0
    /**
     * The platform Dialog type under an alias; onBackPressed dismisses it while processing.
     */
    var cancelTask: TutorialController? = null

    companion object {

        const val DEFAULT_ZERO: Int = 0
    }

    /**
     * Resolved lazily through Koin, so the view model is created the first time the viewModel
     * getter is read.
     */
    val viewModelLazy: Lazy<PageViewModel> =
        koinViewModel()
    /**
     * Registered as field initializers because registerForActivityResult must be called before the
     * activity reaches STARTED; the indices 0 and 1 let one handler type tell the results apart.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))
    }

    val viewModel: PageViewModel
        get() {
            return viewModelLazy.value
        }
    var tutorialShown = false
    var cameraListener: AutoCaptureProcessor? = null

    override fun inflateBinding(): CameraBinding {
        return CameraBinding.inflate(layoutInflater)
    }

    override fun setupScreen() {
        // A missing source screen defaults to DEVICE_FILE.
        cameraScanner = intent.getSourceScreen() ?: CameraMode.DEVICE_FILE
        // Touching SmartCropper loads its native library, which fails on unsupported ABIs
        try {
            // Only the access matters. If the class cannot initialise, an Error rather than an
            // Exception is thrown, which is why the catch is on Error.
            SmartCropper.a
        } catch (ex: Error) {
            val mUsage: Array<String> = Build.SUPPORTED_ABIS
            // The supported ABIs are joined, e.g. "arm64-v8a,armeabi-v7a", and used as the
            // exception message, so the log shows what the failing device offers.
            val abi = mUsage.joinToString(",")
            Timber.tag("OS_NOT_SUPPORTED").e(Exception(abi, ex), "os not supported")

            val message = getString(R.string.device_not_supported)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            // The screen closes because cropping cannot work without the library.
            finish()
        }
    }


    override fun loadData() {
        // Bars are hidden here and again on every focus change, because they can come back.
        SystemUiUtils.hideSystemBars(window, binding.clCameraScreen)
        val file = File(filesDir, "PDF Scanner/.pics")
        if (!file.exists()) file.mkdirs()
        picsDirectory = file
        // With permission the camera starts at once. Without it, the request is made only after
        // the tutorial flag has been stored; otherwise it waits for the introduction path.
        if (ViewUtils.hasCameraPermission(this)) {
            initCamera()
        } else {
            if (viewModel.repository.preferences.sharedPreferences.getBoolean("tutorial_showed_on_camera_screen", false)) {
                ViewUtils.requestCameraPermission(this)
            }
        }

        // A save from before this camera opened is not for it.
        (viewModel.pages.value as? events.BooleanResult)?.handled = true
        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        viewModel.pages.observe(this, LiveDataObserver(1, CameraAction(this, 0)))

        // Missing extras count as not batch mode.
        isBatchMode = intent.extras?.getBoolean("key_document_batch_to_cam", false) ?: false
        // Without a document in the intent, a new one is built. The same millisecond string fills
        // the first, third and fourth arguments, and the title is "PDF Scanner " followed by the
        // formatted timestamp.
        document = intent.extras?.getParcelable<Document>("key_document") ?: run {
            val timestamp = System.currentTimeMillis()
            Document(
                timestamp.toString(),
                "PDF Scanner " + formatFileTimestamp(timestamp),
                timestamp.toString(), timestamp.toString()
            )
        }
        // Batch mode continues from the existing count: a document with noPages 4 shows 4 on the
        // badge.
        if (isBatchMode) {
            pageCount = document.noPages
            binding.ilThumbnail.badge.setText(pageCount.toString())
        }
        // Auto mode uses the GL preview and hides the manual shutter; manual mode does the
        // reverse.
        if (viewModel.isAutoCaptureMode()) {
            setCameraPreview(true)
            binding.ivCaptureMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_capture_auto, 0, 0)
            ViewUtils.hide(binding.ivCaptureManual)
            binding.ivCaptureMode.setText(getString(R.string.auto_capture))
        } else {
            setCameraPreview(false)
            binding.ivCaptureMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_capture_manual, 0, 0)
            ViewUtils.show(binding.ivCaptureManual)
            binding.ivCaptureMode.setText(getString(R.string.manual_capture))
        }
        // Introduction
        if (!viewModel.repository.preferences.sharedPreferences.getBoolean("tutorial_showed_on_camera_screen", false)) {
            // Handler() binds to the calling thread's looper, here the main thread, and runs the
            // task after 500 ms.
            Handler().postDelayed(CameraTaskRunnable(this, 4), 500)
        }
    }

    override fun setupListeners() {

        // The overlay swallows taps while takePicture keeps it visible.
        binding.viewDisableCaptureBtn.setOnClickListener(NoOpClickListener(2))
        // All seven buttons share CameraClickListener and are told apart by the indices 0 to 6.
        binding.viewTakePicture.setOnClickListener(CameraClickListener(this, 0))
        binding.ivCaptureMode.setOnClickListener(CameraClickListener(this, 1))
        binding.ivGallery.setOnClickListener(CameraClickListener(this, 2))
        binding.ivFlash.setOnClickListener(CameraClickListener(this, 3))
        binding.ivFlashMode.setOnClickListener(CameraClickListener(this, 4))
        binding.ivImport.setOnClickListener(CameraClickListener(this, 5))
        binding.ivBack.setOnClickListener(CameraClickListener(this, 6))
    }

    fun initCamera() {
        with(binding.viewCam) {
            // Manage CameraView states
            setLifecycleOwner(this@CameraActivity)
            addCameraListener(CameraStateCallback(this@CameraActivity))
            setUseDeviceOrientation(true)
        }
        // Frame processor for auto capturing; it is attached and detached in
        // setAnalysisEnabled().
        cameraListener = AutoCaptureProcessor(this)

    }

    fun setCameraPreview(isAutoCapture: Boolean) {
        if (isAutoCapture) {
            binding.viewCam.setPreview(Preview.GL_SURFACE)
            // Auto capture: both dimensions are WRAP_CONTENT (-2), so the GL view keeps its own
            // size.
            var params =
                binding.viewCam.layoutParams as ConstraintLayout.LayoutParams
            params.width = -2
            params.height = -2
            binding.viewCam.layoutParams = params
        } else {

            binding.viewCam.setPreview(Preview.SURFACE)
            // Manual capture: width MATCH_PARENT (-1), and height 0, which in ConstraintLayout
            // means match constraints.
            var params =
                binding.viewCam.layoutParams as ConstraintLayout.LayoutParams
            params.width = -1
            params.height = 0
            binding.viewCam.layoutParams = params
        }
    }

    /**
     * Attaches or detaches the auto-capture frame processor and toggles the detected rectangle overlay.
     */
    fun setAnalysisEnabled(enabled: Boolean) {
        if (enabled) {
            // Enable analysis, add internal listener
            binding.drawRectView.setDrawRectangleEnable(true)
            // cameraListener is null until initCamera has run.
            binding.viewCam.addFrameProcessor(cameraListener)
        } else {
            // The detection chip is hidden by alpha, so it keeps its place in the layout.
            binding.chipDetect.setAlpha(0.0f)
            binding.drawRectView.setDrawRectangleEnable(false)
            // Disable analysis, remove internal listener.
            binding.viewCam.removeFrameProcessor(cameraListener)
            // clearFrameProcessors removes every processor, not only cameraListener.
            binding.viewCam.clearFrameProcessors()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            8 -> {
                // An empty result array, which happens when the request is interrupted, counts as
                // a denial; 0 is PackageManager.PERMISSION_GRANTED.
                if (grantResults.isEmpty() || grantResults[0] != 0) {
                    for (i in permissions.indices) {
                        // A rationale means the user can still be asked. The shared
                        // MainActivity.sessionCount is raised, and from the third time on the
                        // settings dialog is shown; before that the screen is left.
                        if (shouldShowRequestPermissionRationale(permissions[i])) {
                            if (++MainActivity.sessionCount >= 3) {
                                showPermissionDialog(CameraAction(this, 2))
                            } else {
                                onBackPressed()
                            }
                            return
                        }
                    }
                    // Reached when no permission offers a rationale, as after a denial with "don't
                    // ask again".
                    showPermissionDialog(CameraAction(this, 1))
                } else {
                    initCamera()

                }
                return
            }
            100 ->
                if (grantResults.isEmpty() || grantResults[0] != 0) {
                    for (i in permissions.indices) {
                        if (shouldShowRequestPermissionRationale(permissions[i])) {
                            permissionDenyCount++
                            if (permissionDenyCount >= 3) {
                                DocumentHelper.showSimpleConfirmDialog2(this, CameraAction(this, 4))
                            }
                            return
                        }
                    }
                    DocumentHelper.showSimpleConfirmDialog2(this, CameraAction(this, 3))
                } else {
                    // When granted, the picker opens and the view model launch follows.
                    openGalleryPicker()
                    DocumentHelper.launchWithViewModel(this, viewModel)
                }

            9 -> {

                // On denial only a toast is shown; on grant the view model launch runs.
                if (grantResults.isEmpty() || grantResults[0] != 0) {
                    val toast = Toast.makeText(this, "STORAGE Permission has been denied by user", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    DocumentHelper.launchWithViewModel(this, viewModel)
                }
            }
        }
    }

    /**
     * Takes a picture when the camera is open and no other picture is being taken.
     */
    fun takePicture() {
        // A closed camera cannot take a picture, so the call is ignored.
        if (!binding.viewCam.isOpened) {
            return
        }
        // Repeated taps are ignored while a picture is still being taken.
        if (binding.viewCam.isTakingPicture) return
        // Block the capture button while the picture is taken
        ViewUtils.show(binding.viewDisableCaptureBtn)
        binding.viewCam.takePicture()
    }

    fun checkStorageAndOpen() {
        // Media permission is checked first; that branch leaves pendingSave untouched.
        if (ViewUtils.hasMediaPermission(this)) {
            openGalleryPicker()
        }
        else if (ViewUtils.hasStoragePermission(this)) {
            if (pendingSave) {
                DocumentHelper.launchWithViewModel(this, viewModel)
            }
            pendingSave = false
            openGalleryPicker()
        } else {
            ViewUtils.requestStoragePermission(this)
        }
        // Reset in every branch, including when permission is requested.
        AppFlags.openDialog = false

    }

    fun showPermissionDialog(actionHandler: CameraAction) {
        // The same BooleanRef goes to the button listener and the dismiss listener, so both work
        // on one shared flag.
        val isPermanentlyDenied = Ref.BooleanRef()
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.permission_required))
            .setMessage(getString(R.string.permission_camera_message))
            .setPositiveButton(getString(R.string.open_settings), SettingsDialogClickListener(isPermanentlyDenied, actionHandler))

            .create()
            .apply {
                // 0 is View.LAYOUT_DIRECTION_LTR.
                window?.decorView?.setLayoutDirection(0)
                // A dialog cannot attach to the window of an activity that is finishing.
                if (!isFinishing) {
                    show()
                }
            }.setOnDismissListener(DialogDismissListener(isPermanentlyDenied, this))
    }

    fun resetLastRequestCode() {
        lastRequestCode = -1
    }

    fun delayedCaptureReset() {
        val delay = 2000L
        // remaining starts at 0 and is shared with CaptureCountdownTimer, which receives the 2000
        // ms duration.
        val remaining = Ref.IntRef()

        try {

            // If setting the progress throws, the error is logged and the countdown still starts.
            binding.progCapture.setProgressCompat(
                remaining.element,
                true
            )
        } catch (e: Exception) {
            Timber.e(e)
        }

        CaptureCountdownTimer(remaining, this, delay).start()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Canceled results, and OK results without data, are passed straight to super.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // The continue and retake flags are checked on their own, so if both are set, both
                // paths run.
                11 -> {
                    val str = data.extras?.getBoolean("key_continue_clicked")
                    // The extra is a nullable Boolean, so missing extras compare as false.
                    if (str == true) {
                        data.extras?.getParcelable<Page>("key_page_cam_cropping_to_cam")?.let { page ->
                            val filePath = page.filePath
                            // runOnUiThread runs the task at once when it is already called on the
                            // main thread, as here.
                            runOnUiThread(UiUpdateTask(this, filePath, 0))

                            ViewUtils.reveal(binding.progCapture)
                            Handler().postDelayed(CameraTaskRunnable(this, 0), 300)
                        }


                    }
                    val retake = data.extras?.getBoolean("key_retake_clicked")
                    if (retake == true) {
                        data.extras?.getParcelable<Page>("key_page_cam_cropping_to_cam")?.let { page ->
                            val pageViewModel = viewModel
                            // The delete runs in viewModelScope on the IO dispatcher, so it is not
                            // cancelled with this activity.
                            pageViewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = RemovePageBlock(page, pageViewModel, null)
                            )
                            // The count drops by one, e.g. 3 to 2. The last selected page is
                            // removed only when the list is not empty.
                            pageCount--
                            if (selectedPages.isNotEmpty()) {
                                selectedPages.removeAt(selectedPages.lastIndex)
                            }
                            ViewUtils.reveal(binding.progCapture)
                            Handler().postDelayed(CameraTaskRunnable(this, 1), 300)
                        }
                    }
                }
                10 -> {
                    // The chosen image URIs arrive under "extra_result_selection"; if the list is
                    // absent, nothing is imported.
                    val pages = data.getParcelableArrayListExtra<Uri>("extra_result_selection") ?: return
                    val pd = DocumentHelper.createDefaultProcessingDialog(this, getString(R.string.importing_images), 2)
                    // lifecycleScope cancels the import if the activity is destroyed first.
                    lifecycleScope.launch(
                        Dispatchers.IO) { importPages(
                            pd, this@CameraActivity, pages
                        )
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        SystemUiUtils.hideSystemBars(window, binding.clCameraScreen)
    }

    override fun onAttachedToWindow() {
        try {
            // Display cutout insets exist only from API 28 (P).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val displayCutout =
                    window.decorView.rootWindowInsets.displayCutout

                // Leave fullscreen on devices with a display cutout
                if (displayCutout != null) {
                    // On devices with a cutout the fullscreen flag is cleared, and any exception
                    // is logged rather than thrown.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onBackPressed() {
        if (isProcessing) {
            cancelTask?.dismiss()

        } else {
            super.onBackPressed()
            // After leaving, each selected page is deleted on IO through the view model.
            for (page in selectedPages) {
                val pageViewModel = viewModel
                pageViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = RemovePageBlock(page, pageViewModel, null)
                )
            }

        }

    }
}
