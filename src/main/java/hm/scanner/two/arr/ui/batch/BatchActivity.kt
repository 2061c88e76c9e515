/*
 * Drives the page-editing screen for a scanned or imported document: it reads the document from
 * the intent extras, observes that document's Page rows through a Room LiveData query, and shows
 * them in a discrete scroll view with a row of filter thumbnails. Filter taps, imported images and
 * the colour panel hand work to IO coroutines that read and write the shared pages, currentPage,
 * selectedFilter and interactive fields. Saving deletes any working copy, emits refresh and save
 * events through the page view model and finishes the activity. A save that arrives while paused
 * waits for onResume through pendingResume. Leaving unsaved asks for confirmation first.
 */
package hm.scanner.two.arr.ui.batch

import ads.AdType
import ads.AdUtils
import ads.AppFlags
import ads.loadNativeAd
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.GlobalScope
import base.BaseActivity
import app.batch.BatchActivityRef
import app.batch.BatchCallbacks
import app.batch.BatchClickListener
import app.batch.BatchDialogHandler
import app.batch.BatchPermissionCallback as BatchResultCallback
import app.batch.BatchStartupAction
import app.batch.BatchTutorialRunnable
import app.batch.ClearCacheJob
import app.batch.loadCurrentPage
import app.batch.ImportUrisJob
import app.batch.LiveDataObserver
import app.batch.OnItemClickListener
import app.batch.pageCopyCoroutine
import app.batch.loadPageThumbnails
import app.batch.PageViewModel
import app.batch.PagesAdapter
import app.batch.RefreshCoroutine
import app.batch.EmitPairCoroutine
import app.batch.applyFilterToCurrentPage
import app.share.DocumentViewModel
import ads.AppFlags.adShowing
import com.welsavel.adsmanager.advanced.TargetRegion
import com.welsavel.adsmanager.advanced.loadInterAdForRussianRegion as loadInterAd
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.yarolegovich.discretescrollview.DiscreteScrollView
import utils.ViewUtils
import androidx.core.content.ContextCompat as ColorCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as GetContentContract
import coroutines.CoroutineDispatchers
import app.data.dao.QueryTask
import app.databinding.BatchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.export.getSourceScreen
import app.export.openGalleryPicker
import app.scanner.models.FilterResult
import com.yarolegovich.discretescrollview.transform.Pivot as PivotPoint
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.view.SpeedyLinearLayoutManager
import java.io.File
import json.JsonParser
import kotlin.jvm.internal.Ref
import logging.AppLogger
import app.camera.CameraMode
import hm.scanner.two.arr.data.models.Page
import app.pager.NoOpClickListener
import panel.PanelHandler
import com.yarolegovich.discretescrollview.transform.ScaleTransformer as PageScaleTransformer

class BatchActivity : BaseActivity<BatchBinding>(), OnItemClickListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /** The source screens under the names the dialog handler uses. */
    object DirectionSource {
        val DFileExploreFrag = CameraMode.DEVICE_FILE
        val UFileExploreFrag = CameraMode.USER_CREATED_FILE
        val Camera = CameraMode.HOME_CAMERA
        val Gallery = CameraMode.HOME_GALLERY
        val ImportImgFrag = CameraMode.OPEN_WITH_IMPORT_IMAGES
        val ImportPdfFrag = CameraMode.OPEN_WITH_IMPORT_PDF
        val ImportPdfFrag2Img = CameraMode.OPEN_WITH_IMPORT_PDF_TO_IMAGES
    }

    /**
     * Dismissed in onResume when a save is waiting on pendingResume, just before saveAndFinish
     * runs.
     */
    @JvmField var progressDialog: Dialog? = null

    /**
     * Counts permission denials for request 100 that still allow a rationale; from the third one
     * on, a confirm dialog is shown. It is never reset here.
     */
    var deniedCount = 0
    /**
     * Read and cleared only in startExportIfPermitted's storage branch, so launchWithViewModel
     * runs at most once for each time this is set.
     */
    var pendingSave = false

    /**
     * Koin lazy delegates: the view models are resolved on first access to .value, not when the
     * activity is constructed.
     */
    val viewModelDelegate: Lazy<PageViewModel> = viewModel()
    val deferredHelper: Lazy<DocumentViewModel> = viewModel()

    val viewModel: PageViewModel
        get() = viewModelDelegate.value

    /** The document view model: rename and the save interstitial. */
    fun getViewModel(): DocumentViewModel = deferredHelper.value

    val mBinding: BatchBinding
        get() = binding

    /**
     * Created empty in loadData and set as the adapter of dsvPages, not of the thumbnail
     * RecyclerView.
     */
    var thumbAdapter: PagesAdapter? = null

    /**
     * Read with !! in onItemClick; a null value throws inside that method's try block and is
     * logged, and filter handling then still proceeds.
     */
    var layoutManager: SpeedyLinearLayoutManager? = null

    /**
     * Set in setupScreen and unwrapped with !! by prepareColorPanel, so the colour panel must not
     * open before setupScreen.
     */
    var primaryColor: Int? = null
    /**
     * Unwrapped with !! in resetToolbarColors, which onPause and confirmDiscard call, so
     * setupScreen must have run first.
     */
    var secondaryColor: Int? = null

    /**
     * When fromViewer is true, copyDocument is a copy of document under docId + "_copy". Its title
     * and pages are shown, and saveAndFinish deletes it from the repository.
     */
    @JvmField var document: Document? = null
    @JvmField var copyDocument: Document? = null

    /**
     * From the key_user_from_viewer extra; picks the discard dialog text and whether the working
     * copy is made.
     */
    @JvmField var fromViewer = false
    /**
     * When true, saveAndFinish also starts MainActivity after finishing this screen.
     */
    var documentFromOutside = false
    /**
     * Makes back close the panel through panelHandler instead of asking to discard.
     */
    var panelOpen = false

    var panelHandler: PanelHandler? = null

    /**
     * Null until pages are loaded; prepareColorPanel and the image import both return early while
     * it is null.
     */
    @JvmField var pages: ArrayList<Page>? = null

    var picsDir: File? = null

    /**
     * Index into pages; onItemClick applies a filter only while it is below pages.size.
     */
    @JvmField var currentPage = 0
    /**
     * Cleared in onPause and set in onResume; saveAndFinish does nothing while it is false.
     */
    @JvmField var isResumed = true

    @JvmField var pendingResume = false
    /**
     * 50 is only a fallback; setupListeners replaces it with a sixth of the screen width.
     */
    var thumbWidth = 50
    var selectedFilter = "Original"

    @JvmField var sourceScreen: CameraMode = CameraMode.DEVICE_FILE
    /**
     * Gates the colour panel and filter taps; both are ignored while it is false.
     */
    var interactive = true


    // Looks up every child view of the layout; the first missing one is reported by its resource name
    override fun inflateBinding(): BatchBinding {
        val view = layoutInflater.inflate(R.layout.activity_batch, null, false)
        // id always holds the last ID looked up, so when a lookup returns null the run block exits
        // and the exception below names that view.
        var id = R.id.cpiFilters
        run {
            val cpiFilters = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id) ?: return@run
            id = R.id.cvAddPage
            val cvAddPage = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.cvHeader
            // Views like this one are looked up but not passed to BatchBinding; they must still
            // exist or inflation fails.
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.cvColorPage
            val cvColorPage = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.cvToolbar
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.cvPanelBlock
            val cvPanelBlock = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.group
            val group = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = R.id.hsvFilters
            val hsvFilters = ViewBindings.findChildViewById<HorizontalScrollView>(view, id) ?: return@run
            id = R.id.done
            val ivAddImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivHeaderIcon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.rlPanel
            val rlPanel = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run
            id = R.id.rvThumbnails
            val rvThumbnails = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.dsvPages
            val dsvPages = ViewBindings.findChildViewById<DiscreteScrollView>(view, id) ?: return@run
            id = R.id.switchOption
            val switchOption = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.tvAddPage
            val tvAddPage = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvAddPageLabel
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvColor
            val tvColor = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvSave
            val tvSave = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvImport
            val tvImport = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvHint
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvLabel
            val tvLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvDone
            val tvDone = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvFilter
            val tvFilter = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.btnBack
            val btnBack = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvCrop
            val tvCrop = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvRename
            val tvRename = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvSubtitle
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.btnDelete
            val btnDelete = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.btnShare
            val btnShare = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.viewSwipe
            val viewSwipe = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The argument order must match the BatchBinding constructor, since every view after
            // the root is passed by position.
            return BatchBinding(
                view as ConstraintLayout,
                cpiFilters, cvAddPage, cvColorPage, cvPanelBlock, group,
                hsvFilters, ivAddImage, rlPanel, rvThumbnails, dsvPages,
                switchOption, tvAddPage, tvColor, tvSave, tvImport,
                tvLabel, tvDone, tvFilter, btnBack, tvCrop,
                tvRename, tvTitle, btnDelete, btnShare, viewSwipe
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Local Variables End
     */

    /**
     * Permission Methods Start
     */
    val galleryLauncher = registerForActivityResult(
        GetContentContract(), BatchResultCallback(this, 0)
    )

    init {
        // A second launcher registered with callback index 1. Registration happens during
        // construction, which the activity result API requires before the activity starts.
        registerForActivityResult(
            GetContentContract(), BatchResultCallback(this, 1)
        )
    }

    fun startExportIfPermitted() {
        // Media permission is checked before storage permission. If neither is held, only the
        // permission request is made and the picker is not opened.
        when {
            ViewUtils.hasMediaPermission(this) -> {
                openGalleryPicker()
            }

            ViewUtils.hasStoragePermission(this) -> {
                if (pendingSave) {
                    DocumentHelper.launchWithViewModel(this, viewModel)
                }
                pendingSave = false
                openGalleryPicker()
            }

            else -> {
                ViewUtils.requestStoragePermission(this)
            }
        }
        // Cleared in every branch, including the one that only requests permission.
        AppFlags.awaitingPermission = false
    }


    /**
     * Permission Methods End
     */

    /**
     * Utility Methods Start
     */

    fun prepareColorPanel(onReady: (() -> Unit)?) {
        // Without pages there is nothing to colour, so the panel stays closed.
        pages ?: return
        if (mBinding.cvAddPage.visibility == View.VISIBLE) {
            ViewUtils.hide(mBinding.cvAddPage)
        }
        // An empty page list keeps the add-page card hidden but never shows the colour card.
        if (interactive && pages!!.isNotEmpty()) {
            ViewUtils.show(mBinding.cvColorPage)
            // compoundDrawables is ordered left, top, right, bottom, so index 1 tints the icon
            // above the label.
            mBinding.tvColor.compoundDrawables[1].setTint(primaryColor!!)
            mBinding.tvColor.setTextColor(primaryColor!!)
            ViewUtils.show(mBinding.cpiFilters)
            // loadCurrentPage runs on the IO dispatcher in lifecycleScope; a null onReady becomes
            // an empty lambda.
            DocumentHelper.launchCoroutine(
                lifecycleScope,
                CoroutineDispatchers.io,
                block = { loadCurrentPage(this@BatchActivity, onReady ?: {}) }
            )
        }
    }

    fun confirmDiscard() {
        // Hides both bottom cards and restores the neutral colours before the dialog appears.
        resetToolbarColors()
        // The ordinal of sourceScreen picks the analytics event for the cross tap. Ordinals
        // outside 0 to 6 log nothing, but the dialog is still shown.
        when (sourceScreen.ordinal) {
            0 -> {
                AppLogger.logger.logEvent("Dfile_Edit_Cross")
                AppLogger.logger.logMessage("Will be logged upon when user click at cross icon on edit screen when a file from the device is open")
            }

            1 -> {
                AppLogger.logger.logEvent("Ufile_Edit_Cross")
                AppLogger.logger.logMessage("Will be logged upon when user click at cross icon on edit screen when a file from the device is open")
            }

            2 -> {
                AppLogger.logger.logEvent("Hom_Cam_Edit_Cross")
                AppLogger.logger.logMessage("Will be logged upon when user click at cross icon on edit screen when a file from the device is open")
            }

            3 -> {
                AppLogger.logger.logEvent("Hom_Glry_Edit_Cross")
                AppLogger.logger.logMessage("Will be logged upon when user click at cross icon on edit screen when a file from the device is open")
            }

            4 -> {
                AppLogger.logger.logEvent("OW_Impt_Imgs_Edit_Cross")
                AppLogger.logger.logMessage("Will be logged upon when user click at cross icon on edit screen when a file from the device is open")
            }

            5 -> {
                AppLogger.logger.logEvent("OW_Impt_Pdf_Edit_Cross")
                AppLogger.logger.logMessage("Will be logged upon when user click at cross icon on edit screen when a file from the device is open")
            }

            6 -> {
                AppLogger.logger.logEvent("OW_Impt_Pdf2Img_Edit_Cross")
                AppLogger.logger.logMessage("Will be logged upon when user click at cross icon on edit screen when a file from the device is open")
            }

            else -> {

            }
        }

        // Editing from the viewer discards changes to an existing document. Otherwise the whole
        // new scan is discarded, so the message and handler IDs differ.
        if (fromViewer) {
            val message = getString(R.string.discard_change)
            DocumentHelper.showConfirmDialog(
                this,
                message,
                getString(R.string.lbl_ignore),
                getString(R.string.lbl_cancel),
                getString(R.string.lbl_ok),
                BatchDialogHandler(this, 1),
                BatchDialogHandler(this, 2),
                true
            )
        } else {
            val message = getString(R.string.discard_scan)
            DocumentHelper.showConfirmDialog(
                this,
                message,
                getString(R.string.msg_discard_document_info),
                getString(R.string.lbl_cancel),
                getString(R.string.lbl_ok),
                BatchDialogHandler(this, 3),
                BatchDialogHandler(this, 4),
                true
            )
        }
    }

    fun resetToolbarColors() {
        if (mBinding.cvAddPage.visibility == View.VISIBLE) {
            ViewUtils.hide(mBinding.cvAddPage)
        }
        if (mBinding.cvColorPage.visibility == View.VISIBLE) {
            ViewUtils.hide(mBinding.cvColorPage)
        }
        // The icon returns to the textTitle colour and the label to secondaryColor, undoing the
        // tint set in prepareColorPanel.
        mBinding.tvColor.compoundDrawables[1].setTint(ColorCompat.getColor(this, R.color.textTitle))
        mBinding.tvColor.setTextColor(secondaryColor!!)
    }

    fun saveAndFinish() {
        // A call made while paused or while an ad is on screen is dropped here. onResume retries
        // it when pendingResume is set.
        if (isResumed && !adShowing) {
            // Disables the app-open ad for this activity and clears the pending interstitial flag
            // before leaving.
            AdUtils.setAoaDisabled(this, true)
            AppFlags.interstitialPending = false
            val cleanupViewModel = viewModel
            // With copyDocument null nothing is deleted; the coroutine runs in the view model's
            // scope, not in lifecycleScope.
            DocumentHelper.launchCoroutine(
                cleanupViewModel.viewModelScope,
                CoroutineDispatchers.io,
                block = { copyDocument?.let { cleanupViewModel.repo.deleteDocument(it) } }
            )
            val refreshViewModel = viewModel
            DocumentHelper.launchCoroutine(
                refreshViewModel.viewModelScope,
                CoroutineDispatchers.io,
                block = RefreshCoroutine(refreshViewModel, null)
            )
            // The scan is saved: the camera it was taken with closes (it observes refreshState).
            DocumentHelper.launchCoroutine(refreshViewModel.viewModelScope, CoroutineDispatchers.io, block = app.batch.EmitStateTwoCoroutine(refreshViewModel, null))
            // finish comes before the save event; the coroutine below runs in the view model's
            // scope, not in lifecycleScope.
            finish()
            if (documentFromOutside) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            val saveViewModel = viewModel
            DocumentHelper.launchCoroutine(
                saveViewModel.viewModelScope,
                CoroutineDispatchers.io,
                block = EmitPairCoroutine(saveViewModel, document!!, sourceScreen, null)
            )
        }
    }

    /**
     * Utility Methods End
     */

    /**
     * Common Overridden Methods Start
     */

    override fun onPause() {
        super.onPause()
        isResumed = false
        // Pausing always folds away the add-page and colour cards.
        resetToolbarColors()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // pendingResume is not cleared here, so every later resume also dismisses the dialog and
        // tries saveAndFinish again.
        if (pendingResume) {
            progressDialog?.let {
                DocumentHelper.dismissDialogSafely(it)
            }
            saveAndFinish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // GlobalScope lets the cache clearing keep running after this activity is destroyed.
        DocumentHelper.launchCoroutine(
            GlobalScope, CoroutineDispatchers.io, block = { ClearCacheJob(this@BatchActivity).run() }
        )

    }

    override fun onBackPressed() {
        // Back closes an open panel first; only a second back with the panel closed reaches the
        // discard dialog.
        if (panelOpen) {
            panelHandler?.close()
        } else {
            confirmDiscard()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            9 -> {
                // An empty grantResults, as when the request is cancelled, counts as denied.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission has been denied by user", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    DocumentHelper.launchWithViewModel(this, viewModel)
                }
            }

            100 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // The first permission that can still show a rationale ends handling. For
                    // example, a third such denial raises deniedCount to 3 and shows handler 9's
                    // dialog.
                    for (permission in permissions) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            // User has denied the permission without checking "Don't ask again"
                            deniedCount++

                            if (deniedCount >= 3) {
                                DocumentHelper.showSimpleConfirmDialog(
                                    this,
                                    BatchDialogHandler(this, 9)
                                )
                            }
                            return
                        }
                    }
                    // User has denied the permission and checked "Don't ask again",
                    // or the permission is permanently denied.
                    DocumentHelper.showSimpleConfirmDialog(
                        this, BatchDialogHandler(this, 8)
                    )
                } else {
                    // Permission is granted
                    openGalleryPicker()
                    // On a grant, the gallery picker opens and launchWithViewModel then runs.
                    DocumentHelper.launchWithViewModel(this, viewModel)
                }
            }
        }
    }

    /**
     * Common Overridden Methods End
     */

    /**
     * Implementation Overridden Methods Start
     */

    override fun setupScreen() {
        // Pictures are kept in app-private storage under filesDir; mkdirs runs only when the
        // folder is missing.
        picsDir = File(filesDir, "PDF Scanner/.pics")
        if (!picsDir?.exists()!!) picsDir?.mkdirs()

        val adRegion = RemoteConfig.getInstance().getString("save_inter_experiment_region")
        ads.logMessage(adRegion)
        // An empty remote value falls back to a built-in JSON whose region is "ww" with floor
        // bidding off, which yields isAdEnable = false.
        val (isAdEnable, isFloorRateEnabled) = if (adRegion.isEmpty()) {
            val tempAd = JsonParser().fromJson(
                TargetRegion::class.java,
                "{\"region_info\":{\"region\": \"ww\",\"ad_bid_floaring_on\":false}}"
            ) as TargetRegion
            Pair(
                tempAd.regionInfo.region != "ww",
                tempAd.regionInfo.adBidFloaringOn
            )
        } else {
            val tempAd = JsonParser().fromJson(TargetRegion::class.java, adRegion) as TargetRegion
            Pair(
                tempAd.regionInfo.region != "ww",
                tempAd.regionInfo.adBidFloaringOn
            )
        }

        // A region other than "ww" with floor bidding picks SAVE_INTER_BID, and one without picks
        // SAVE_INTER_DEFAULT. A "ww" region, or a true result from isRussianRegion, picks
        // SAVE_INTER_OPTIMIZED.
        val interAdKey = if (!AdUtils.isRussianRegion("russian_region_scanner")) {
            if (isAdEnable) {
                if (isFloorRateEnabled) {
                    AdType.SAVE_INTER_BID
                } else {
                    AdType.SAVE_INTER_DEFAULT
                }
            } else {
                AdType.SAVE_INTER_OPTIMIZED
            }
        } else {
            AdType.SAVE_INTER_OPTIMIZED
        }
        // The pair gives the primary ad key and the alternate key; the two BatchStartupAction
        // instances are the callbacks for the ad load.
        loadInterAd(
            this, Pair(interAdKey, AdType.SAVE_INTER_AD_YANDEX), false,
            BatchCallbacks.SAVE_INTER_AD, BatchStartupAction(this, 0), null, BatchStartupAction(this, 1)
        )

        loadNativeAd(
            this,
            null,
            Pair(
                R.layout.native_ad_unified_no_media_save, R.layout.native_ad_unified_large_create
            ),
            Pair(
                AdType.NATIVE_AD_CREATE, AdType.YANDEX_NATIVE_AD_CREATE
            ),
            BatchDialogHandler(this, 5),
            BatchCallbacks.IGNORE_TEXT,
        )

        // Both colours are resolved before any toolbar reset can unwrap them.
        primaryColor = ColorCompat.getColor(this, R.color.textColor)
        secondaryColor = ColorCompat.getColor(this, R.color.textLabel)

        // Everything below runs only when a key_document extra is present. Without it, no title is
        // set and no page query is observed.
        intent.extras?.getParcelable<Document>("key_document")?.also { doc ->
            document = doc
            fromViewer = intent?.extras?.getBoolean("key_user_from_viewer") ?: false
            documentFromOutside =
                intent?.extras?.getBoolean("key_document_out_side_to_scan") ?: false
            sourceScreen = intent.getSourceScreen() ?: CameraMode.DEVICE_FILE
            // Only ordinals 4 to 6 log an event when the screen opens; other sources log nothing
            // here.
            when (sourceScreen.ordinal) {
                4 -> {
                    AppLogger.logger.logEvent("OW_Impt_Imgs_Edit_Screen")
                    AppLogger.logger.logMessage("Will be logged when user choose images from device and edit screen opens")
                }

                5 -> {
                    AppLogger.logger.logEvent("OW_Impt_Pdf_Edit_Screen")
                    AppLogger.logger.logMessage("Will be logged upon when user edit imported PDF from open with scenario")
                }

                6 -> {
                    AppLogger.logger.logEvent("OW_Impt_Pdf2Img_Edit_Screen")
                    AppLogger.logger.logMessage("Will be logged upon when user edit imported PDF from open with scenario")
                }

                else -> {

                }
            }

            // Made here on the main thread: the copy job below would make it on an IO thread.
            val pagesViewModel = viewModel
            if (fromViewer) {
                // For example, docId "abc" becomes "abc_copy"; all other fields are copied from
                // document unchanged.
                copyDocument = Document(
                    noPages = document!!.noPages,
                    docId = document!!.docId + "_copy",
                    title = document!!.title,
                    dateCreated = document!!.dateCreated,
                    dateModified = document!!.dateModified,
                    pdfPath = document!!.pdfPath,
                    thumbPath = document!!.thumbPath
                )
                DocumentHelper.launchCoroutine(
                    lifecycleScope,
                    CoroutineDispatchers.io,
                    block = { pageCopyCoroutine(this@BatchActivity) }
                )
            }

            (if (fromViewer) {
                copyDocument?.title
            } else {
                document?.title
            }).also {
                mBinding.tvTitle.text = it
            }

            // Pages are queried for the copy when editing from the viewer, so edits stay off the
            // original until saved.
            val docId = (if (fromViewer) {
                copyDocument
            } else {
                document
            })!!.docId
            val pageDao = pagesViewModel.repo.databaseDao
            // One bound argument; a null docId is bound as SQL NULL, and an IN test against NULL
            // matches no rows.
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM Page WHERE doc_id IN (?)", 1)
            if (docId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, docId)
            }
            // The LiveData re-runs the query whenever the Page table changes. Observing with this
            // activity as owner stops delivery after the activity is destroyed.
            pageDao.database.invalidationTracker.createLiveData(
                arrayOf("Page"),
                QueryTask(pageDao, statement, 4)
            ).also {
                it.observe(
                    this,
                    LiveDataObserver(0, BatchDialogHandler(this, 6))
                )
            }
        }

    }

    override fun setupListeners() {
        // Each BatchClickListener index selects the action for its view, so indices must stay
        // unique per action.
        mBinding.btnBack.setOnClickListener(BatchClickListener(this, 0))
        mBinding.ivAddImage.setOnClickListener(BatchClickListener(this, 7))
        mBinding.btnShare.setOnClickListener(BatchClickListener(this, 8))
        mBinding.tvDone.setOnClickListener(BatchClickListener(this, 9))
        mBinding.tvSave.setOnClickListener(BatchClickListener(this, 10))

        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // For example, a 1080-pixel-wide display gives thumbWidth = 180.
        thumbWidth = dm.widthPixels / 6
        // The first tutorial runnable is posted one second later on the current thread's looper;
        // nothing is posted if the thread has no looper.
        Looper.myLooper()
            ?.also { Handler(it).postDelayed(BatchTutorialRunnable(this, 0), 1000) }

        mBinding.tvColor.setOnClickListener(BatchClickListener(this, 11))
        mBinding.btnDelete.setOnClickListener(BatchClickListener(this, 12))
        mBinding.tvAddPage.setOnClickListener(BatchClickListener(this, 1))
        mBinding.tvRename.setOnClickListener(BatchClickListener(this, 2))
        mBinding.tvCrop.setOnClickListener(BatchClickListener(this, 3))
        // The panel block gets a no-op listener.
        mBinding.cvPanelBlock.setOnClickListener(NoOpClickListener(1))
        mBinding.tvFilter.setOnClickListener(BatchClickListener(this, 4))
        mBinding.rlPanel.setOnClickListener(BatchClickListener(this, 5))
        mBinding.tvImport.setOnClickListener(BatchClickListener(this, 6))

        // BatchActivityRef is told whenever the centred page in dsvPages changes.
        mBinding.dsvPages.addOnItemChangedListener(
            BatchActivityRef(
                this
            )
        )
    }

    override fun loadData() {
        // Re-enables the app-open ad that saveAndFinish turns off.
        AdUtils.setAoaDisabled(this, false)
        // Starts with an empty list marked loaded; the page observer registered in setupScreen
        // supplies the real pages.
        thumbAdapter = PagesAdapter().apply {
            pages = ArrayList()
            loaded = true
        }

        mBinding.dsvPages.adapter = thumbAdapter
        mBinding.dsvPages.setItemTransitionTimeMillis(200)

        // Items scale between minScale and minScale + maxMinDiff; 1.0 - 0.8 gives about 0.2, so
        // side pages shrink to 80% and the centred one is full size.
        val transformer = PageScaleTransformer()
        transformer.pivotX = PivotPoint(0, -1)
        transformer.pivotY = PivotPoint(1, -1)
        transformer.minScale = 0.8F
        transformer.maxMinDiff = 0.2F
        transformer.minScale = 0.8F
        transformer.maxMinDiff = 1.0F - transformer.minScale
        mBinding.dsvPages.setItemTransformer(transformer)

        // The second tutorial step runs 300 ms after data setup, posted on the filter strip's
        // view.
        mBinding.hsvFilters.postDelayed(
            BatchTutorialRunnable(
                this, 1
            ), 300
        )
    }

    /**
     * Implementation Overridden Methods End
     */

    /**
     * Interface Callbacks Start
     */

    override fun onItemClick(thumb: FilterResult, position: Int) {
        try {
            // A tap on the last visible thumbnail or the one before it scrolls one item further.
            // For example, with last visible 5, tapping 4 scrolls to 5; targets of 26 or more are
            // skipped.
            if (position == layoutManager!!.findLastVisibleItemPosition() - 1 || position == layoutManager!!.findLastVisibleItemPosition()) (position + 1).also {
                if (it < 26) {
                    mBinding.rvThumbnails.smoothScrollToPosition(it)
                }
            }
            // A tap at or one past the first visible thumbnail scrolls back one. For example, with
            // first visible 3, tapping 4 scrolls to 3; tapping 0 when 0 is first gives abs(-1) =
            // 1.
            if (position == layoutManager!!.findFirstVisibleItemPosition() + 1) {
                mBinding.rvThumbnails.smoothScrollToPosition(Math.abs(position - 1))
            } else if (position == layoutManager!!.findFirstVisibleItemPosition()) {
                mBinding.rvThumbnails.smoothScrollToPosition(Math.abs(position - 1))
            }
        } catch (error: Error) {
            AppLogger.logger.logMessage(error)
        } catch (e: Exception) {
            AppLogger.logger.logMessage(e)
        }
        // Scroll errors are logged above, so filter handling still runs after a failed scroll.
        if (interactive) {
            selectedFilter = thumb.filterName
            // A currentPage outside the loaded pages, or null pages, skips the filter and shows no
            // processing dialog.
            if (currentPage < (pages?.size ?: 0)) {
                val dialog =
                    DocumentHelper.createDefaultProcessingDialog(
                        this
                    )
                // With switchOption checked, loadPageThumbnails runs instead of filtering the
                // current page; both get the processing dialog.
                if (mBinding.switchOption.isChecked) {
                    DocumentHelper.launchCoroutine(
                        lifecycleScope,
                        CoroutineDispatchers.io,
                        block = { loadPageThumbnails(this@BatchActivity, dialog) }
                    )

                } else {
                    DocumentHelper.launchCoroutine(
                        lifecycleScope,
                        CoroutineDispatchers.io,
                        block = { applyFilterToCurrentPage(this@BatchActivity, dialog, thumb) }
                    )
                }
            }
        }
    }

    /**
     * Interface Callbacks End
     */


    /**
     * OnActivityResult
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 10 with a result and data imports; every result still reaches super below.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            val images = data.getParcelableArrayListExtra<Parcelable>(
                "extra_result_selection"
            ) ?: return

            // startPage holds the page count before import and is passed by reference to
            // ImportUrisJob. Null pages return before any dialog is made.
            val startPage = Ref.IntRef()
            startPage.element = pages?.size ?: return

            val progress =
                DocumentHelper.createDefaultProcessingDialog(
                    this, getString(R.string.title_import)
                )

            // The selection is cast to a list of Uri for the job, which runs on the IO dispatcher
            // in lifecycleScope.
            DocumentHelper.launchCoroutine(
                lifecycleScope,
                CoroutineDispatchers.io,
                block = { ImportUrisJob(
                    images as List<android.net.Uri>, this@BatchActivity, startPage, progress
                ).run() }
            )

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
