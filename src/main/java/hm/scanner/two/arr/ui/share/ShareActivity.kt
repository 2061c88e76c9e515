/*
 * Shows the screen after a document is made: a preview thumbnail, share and save actions, and, for
 * non-premium users, an interstitial and a native ad. loadData, setupListeners, setupScreen and
 * inflateBinding override base-class hooks. loadData reads the source screen, puts up the ad
 * overlay and starts loading work on the IO dispatcher. setupScreen reads the document from the
 * intent and starts the view model reset. The fields resumed, pendingAdShow and sourceType are
 * shared with onResume, which shows a deferred interstitial and logs a tag picked by the source
 * screen.
 */
package hm.scanner.two.arr.ui.share

import androidx.lifecycle.lifecycleScope
import logging.AppLogger
import kotlinx.coroutines.Dispatchers as CoroutineDispatchers
import androidx.lifecycle.viewModelScope
import interstitial.InterstitialHolder
import ads.AdType
import ads.AdUtils
import ads.loadNativeAd
import app.share.DocumentViewModel
import app.share.ResetStateTask
import app.share.ShareActivityFinisher
import app.share.ShareAdOrTitleHandler
import app.share.ShareClickListener
import app.share.SharePdfLoader
import app.share.ShareUiRunnable
import app.export.getSourceScreen
import app.export.AppsFlyerTracker
import app.export.ShareMode
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.bumptech.glide.Glide
import hm.scanner.two.arr.MyApplication
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import java.io.File
import app.prefs.PreferencesProvider
import app.camera.CameraMode
import com.bumptech.glide.load.engine.DiskCacheStrategy as ImageDiskCacheStrategy
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pdf.helpers.DocumentHelper
import app.databinding.ActivityShareBinding
import app.databinding.IlAdLoadingBinding
import app.databinding.SectionBinding
import app.batch.LiveDataObserver

class ShareActivity : BaseActivity<ActivityShareBinding>() {

    /**
     * True only between onResume and onPause, so other code can tell whether the activity is in
     * the foreground.
     */
    var resumed: Boolean = false

    // Set while the interstitial has to wait until the activity is resumed again
    var pendingAdShow: Boolean = false
    /**
     * Filled in setupScreen from the intent extra key_document. It stays null if that extra is
     * missing, and then the observer in loadData and the thumbnail load are skipped.
     */
    var document: Document? = null
    var file: File? = null
    /**
     * Assigned in loadData just before it is added to the dispatcher; it is created enabled and
     * finishes the activity on back.
     */
    lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Resolved through Koin only on the first read of viewModel, not when the activity is
     * constructed.
     */
    val viewModelLazy: Lazy<DocumentViewModel> = viewModel()

    init {
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, PreferencesProvider(this, 12))
    }

    /**
     * Defaults to DEVICE_FILE until loadData reads the source screen from the intent; its ordinal
     * picks the log tag in onResume.
     */
    var sourceType: CameraMode = CameraMode.DEVICE_FILE
    /**
     * Registered as a field so it exists before the activity starts, which the Activity Result API
     * requires.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        {}
    )

    val viewModel: DocumentViewModel
        get() = viewModelLazy.value

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a successful result that carries data goes further. With request code 13 and a
        // non-null uri, the uri and the document's PDF path go to the document coroutine helper;
        // super runs in every case.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 13) {
                data.data?.let { uri ->
                    DocumentHelper.launchDocumentCoroutine(
                        this,
                        uri,
                        document?.pdfPath
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The flag is cleared before the ad is shown, so a second resume does not show it again.
        if (pendingAdShow) {
            pendingAdShow = false
            // If the holder has no interstitial, the ad and the log are skipped, but llRoot is
            // still made visible below; this undoes the hiding done in loadData.
            InterstitialHolder.interAd?.let { ad ->
                ad.showAd(this, "russian_region_scanner")

                // Ordinals follow the declaration order of CameraMode
                when (sourceType.ordinal) {
                    // Each branch sets its own tag but logs the same message; an ordinal above 6
                    // logs nothing.
                    0 -> {
                        AppLogger.logger.tag("Dfile_Edit_Save_Inter")
                        AppLogger.logger.e("Will be logged upon when user click on save in import edit screen")
                    }

                    1 -> {
                        AppLogger.logger.tag("Ufile_Edit_Save_Inter")
                        AppLogger.logger.e("Will be logged upon when user click on save in import edit screen")
                    }

                    2 -> {
                        AppLogger.logger.tag("Hom_Cam_Edit_Save_Inter")
                        AppLogger.logger.e("Will be logged upon when user click on save in import edit screen")
                    }

                    3 -> {
                        AppLogger.logger.tag("Hom_Glry_Edit_Save_Inter")
                        AppLogger.logger.e("Will be logged upon when user click on save in import edit screen")
                    }

                    4 -> {
                        AppLogger.logger.tag("OW_Impt_Imgs_Edit_Save_Inter")
                        AppLogger.logger.e("Will be logged upon when user click on save in import edit screen")
                    }

                    5 -> {
                        AppLogger.logger.tag("OW_Impt_Pdf_Edit_Save_Inter")
                        AppLogger.logger.e("Will be logged upon when user click on save in import edit screen")
                    }

                    6 -> {
                        AppLogger.logger.tag("OW_Impt_Pdf2Img_Edit_Save_Inter")
                        AppLogger.logger.e("Will be logged upon when user click on save in import edit screen")
                    }
                }
            }
            (binding as ActivityShareBinding).llRoot.visibility = View.VISIBLE
        }
    }

    override fun loadData() {
        // A missing source screen falls back to DEVICE_FILE, the same value as the field default.
        sourceType = intent.getSourceScreen() ?: CameraMode.DEVICE_FILE
        // Premium users skip this whole block, so the overlay never appears and llRoot keeps its
        // inflated visibility.
        if (!AdUtils.isPremium(this)) {
            // Called with true for every non-premium user, before the interstitial is checked.
            AdUtils.setAoaDisabled(this, true)
            // Only a loaded interstitial brings up the overlay: ilAdLoading is shown, llRoot is
            // hidden, and two runnables are posted on the main looper, index 0 after 1500 ms and
            // index 1 after 2000 ms, so the second runs 500 ms after the first. An ad that is
            // absent or not loaded is cleared from the holder instead.
            InterstitialHolder.interAd?.takeIf { ad -> ad.isLoaded() }?.let {
                (binding as ActivityShareBinding).ilAdLoading.root.visibility = View.VISIBLE
                (binding as ActivityShareBinding).llRoot.visibility = View.GONE

                Handler(Looper.getMainLooper()).postDelayed(ShareUiRunnable(this, 0), 1500L)
                Handler(Looper.getMainLooper()).postDelayed(ShareUiRunnable(this, 1), 2000L)
            } ?: run { InterstitialHolder.interAd = null }
        }

        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        }
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        // Hands DocumentHelper the lifecycleScope, the IO dispatcher and a block that builds a
        // SharePdfLoader for this activity and calls load.
        DocumentHelper.launchCoroutine(
            lifecycleScope,
            CoroutineDispatchers.IO,
            0,
            { with(SharePdfLoader(this@ShareActivity)) { load() } },
            2
        )

        // Observe the stored document by its id
        try {
            // Nothing is observed when document or its docId is null. Any exception from the
            // lookup is logged, and the rest of loadData still runs.
            document?.let { obj ->
                obj.docId?.let { docId ->
                    viewModel.repository.observeDocument(docId)
                        .observe(this, LiveDataObserver(15, ShareAdOrTitleHandler(this, 0)))
                }
            }
        } catch (ex: Exception) {
            AppLogger.logger.e(ex)
        }

        if (!AdUtils.isPremium(this)) {
            // The native ad goes into adContainer only when the region check passes. Layouts and
            // ad types are passed as pairs, and both callbacks are empty.
            if (AdUtils.isRussianRegion("russian_region_scanner")) {
                loadNativeAd(
                    this,
                    (binding as ActivityShareBinding).adContainer,
                    Pair(R.layout.gnt_small, R.layout.gnt_yandex_small),
                    Pair(AdType.NATIVE_AD_CREATE, AdType.YANDEX_NATIVE_AD_CREATE),
                    { },
                    { }
                )
            }

            // Registered for every non-premium user, whether or not the native ad was requested.
            viewModel.repository.loadingState
                .observe(this, LiveDataObserver(15, ShareAdOrTitleHandler(this, 1)))
        }
        // Set on every call, premium or not.
        MyApplication.adState = ShareMode.SHARE_SCREEN
    }

    /**
     * Each clickable view gets a ShareClickListener with its own index, 0 through 9, each used
     * once. The section row's second to fifth views take 3, 8, 9 and 0.
     */
    override fun setupListeners() {
        // Consume clicks on the loading overlay
        (binding as ActivityShareBinding).ilAdLoading.root.setOnClickListener { }

        (binding as ActivityShareBinding).shareButton.setOnClickListener(ShareClickListener(this, 1))
        (binding as ActivityShareBinding).saveButton.setOnClickListener(
            ShareClickListener(
                this,
                2
            )
        )
        (binding as ActivityShareBinding).sectionLayout.secondView.setOnClickListener(ShareClickListener(this, 3))
        (binding as ActivityShareBinding).actionArea.setOnClickListener(
            ShareClickListener(
                this,
                4
            )
        )
        (binding as ActivityShareBinding).secondaryActionText.setOnClickListener(
            ShareClickListener(
                this,
                5
            )
        )
        (binding as ActivityShareBinding).actionText.setOnClickListener(
            ShareClickListener(
                this,
                6
            )
        )
        (binding as ActivityShareBinding).secondaryActionArea.setOnClickListener(
            ShareClickListener(
                this,
                7
            )
        )
        (binding as ActivityShareBinding).sectionLayout.thirdView.setOnClickListener(
            ShareClickListener(
                this,
                8
            )
        )
        (binding as ActivityShareBinding).sectionLayout.fourthView.setOnClickListener(
            ShareClickListener(
                this,
                9
            )
        )
        (binding as ActivityShareBinding).sectionLayout.fifthView.setOnClickListener(
            ShareClickListener(
                this,
                0
            )
        )
    }

    override fun setupScreen() {
        // Sent on every call, before the intent is checked, so it fires even when no document is
        // passed.
        AppsFlyerTracker.trackEvent(
            this, "af_create_pdf",
            "Pdf created"
        )

        // Without extras or the key_document parcelable, nothing below runs and document stays
        // null.
        intent.extras?.let { bundle: Bundle ->
            bundle.getParcelable<Document>("key_document")?.let { parcelable ->
                document = parcelable

                val model = viewModel
                val dispatcher = CoroutineDispatchers.Main
                // Both tasks use the Main dispatcher. The reset runs in the view model's scope,
                // which outlives a configuration change. ShareActivityFinisher runs in
                // lifecycleScope, which is tied to this activity.
                DocumentHelper.launchCoroutine(
                    model.viewModelScope,
                    dispatcher,
                    0,
                    ResetStateTask(model, null),
                    2
                )
                DocumentHelper.launchCoroutine(
                    lifecycleScope,
                    dispatcher,
                    0,
                    ShareActivityFinisher(this, null),
                    2
                )

                // The thumbnail loads only for a non-null, non-empty path. DiskCacheStrategy.ALL
                // keeps both the source image and the fitted result on disk.
                if (document!!.thumbPath != null && document!!.thumbPath!!.isNotEmpty()) {
                    Glide.with(this)
                        .load(document!!.thumbPath)
                        .diskCacheStrategy(ImageDiskCacheStrategy.ALL)
                        .fitCenter()
                        .into((binding as ActivityShareBinding).previewImage)
                }
            }
        }
    }

    /**
     * Inflates activity_share without a parent and checks every required view, throwing with the
     * resource name of the first one missing. Each labelled do-while(false) runs once and serves
     * as a jump target. An id is stored in missingId before its lookup, so break@bind leaves it
     * naming the view that failed. For example, if frameLayout is absent, missingId holds
     * R.id.frameLayout and the message names it.
     */
    override fun inflateBinding(): ActivityShareBinding {
        val view = layoutInflater.inflate(R.layout.activity_share, null, false)
        var missingId = R.id.cvPreview
        bind@ do {
            // cvPreview, cvToolbar, ivSection and ivShareHeader are only checked for presence;
            // they are not kept in the binding.
            if (ViewBindings.findChildViewById<CardView>(view, R.id.cvPreview) == null) break@bind
            missingId = R.id.cvToolbar
            if (ViewBindings.findChildViewById<CardView>(view, R.id.cvToolbar) == null) break@bind
            missingId = R.id.frameLayout
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout) ?: break@bind
            missingId = R.id.ilAdLoading
            val loadingView = ViewBindings.findChildViewById<View>(view, R.id.ilAdLoading) ?: break@bind
            // The included loading layout gets its own binding over the view that was found.
            val ilAdLoading = IlAdLoadingBinding.bind(loadingView)
            missingId = R.id.sectionLayout
            val sectionView = ViewBindings.findChildViewById<View>(view, R.id.sectionLayout) ?: break@bind
            // The section include is checked in a nested block with its own id tracker, so a
            // failure there is named through sectionMissingId.
            var sectionMissingId = R.id.ivSection
            section@ do {
                if (ViewBindings.findChildViewById<ImageView>(sectionView, R.id.ivSection) == null) break@section
                sectionMissingId = R.id.firstIcon
                val firstIcon = ViewBindings.findChildViewById<ImageView>(sectionView, R.id.firstIcon) ?: break@section
                sectionMissingId = R.id.secondIcon
                val secondIcon = ViewBindings.findChildViewById<ImageView>(sectionView, R.id.secondIcon) ?: break@section
                sectionMissingId = R.id.thirdIcon
                val thirdIcon = ViewBindings.findChildViewById<ImageView>(sectionView, R.id.thirdIcon) ?: break@section
                sectionMissingId = R.id.labelText
                val labelText = ViewBindings.findChildViewById<TextView>(sectionView, R.id.labelText) ?: break@section
                sectionMissingId = R.id.topText
                val topText = ViewBindings.findChildViewById<TextView>(sectionView, R.id.topText) ?: break@section
                sectionMissingId = R.id.btnBack
                // The view with id btnBack is passed to SectionBinding as middleText.
                val middleText = ViewBindings.findChildViewById<TextView>(sectionView, R.id.btnBack) ?: break@section
                sectionMissingId = R.id.lowerText
                val lowerText = ViewBindings.findChildViewById<TextView>(sectionView, R.id.lowerText) ?: break@section
                sectionMissingId = R.id.bottomView
                val bottomView = ViewBindings.findChildViewById<View>(sectionView, R.id.bottomView) ?: break@section
                sectionMissingId = R.id.firstDivider
                val firstDivider = ViewBindings.findChildViewById<View>(sectionView, R.id.firstDivider) ?: break@section
                sectionMissingId = R.id.secondDivider
                val secondDivider = ViewBindings.findChildViewById<View>(sectionView, R.id.secondDivider) ?: break@section
                sectionMissingId = R.id.endView
                val endView = ViewBindings.findChildViewById<View>(sectionView, R.id.endView) ?: break@section
                // The cast expects the section root to be a ConstraintLayout; any other root type
                // throws ClassCastException here rather than the missing-view error.
                val sectionLayout = SectionBinding(
                    sectionView as ConstraintLayout,
                    firstIcon, secondIcon, thirdIcon, labelText, topText,
                    middleText, lowerText, bottomView, firstDivider, secondDivider,
                    endView
                )
                // The remaining top-level lookups sit inside the section block but leave with
                // break@bind, so their failures are reported through missingId.
                missingId = R.id.done
                // The done view becomes shareButton; further down, btnShare becomes actionArea.
                val shareButton = ViewBindings.findChildViewById<ImageView>(view, R.id.done) ?: break@bind
                missingId = R.id.ivShareHeader
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivShareHeader) == null) break@bind
                missingId = R.id.previewImage
                val previewImage = ViewBindings.findChildViewById<ImageView>(view, R.id.previewImage) ?: break@bind
                missingId = R.id.llRoot
                val llRoot = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llRoot) ?: break@bind
                missingId = R.id.titleText
                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleText) ?: break@bind
                missingId = R.id.saveButton
                val saveButton = ViewBindings.findChildViewById<TextView>(view, R.id.saveButton) ?: break@bind
                missingId = R.id.actionText
                val actionText = ViewBindings.findChildViewById<TextView>(view, R.id.actionText) ?: break@bind
                missingId = R.id.infoText
                val infoText = ViewBindings.findChildViewById<TextView>(view, R.id.infoText) ?: break@bind
                missingId = R.id.secondaryActionText
                val secondaryActionText = ViewBindings.findChildViewById<TextView>(view, R.id.secondaryActionText) ?: break@bind
                missingId = R.id.btnShare
                val actionArea = ViewBindings.findChildViewById<View>(view, R.id.btnShare) ?: break@bind
                missingId = R.id.secondaryActionArea
                val secondaryActionArea = ViewBindings.findChildViewById<View>(view, R.id.secondaryActionArea) ?: break@bind
                // This return is the only way out without an exception, and it expects the
                // inflated root to be a RelativeLayout.
                return ActivityShareBinding(
                    view as RelativeLayout, adContainer,
                    ilAdLoading, sectionLayout, shareButton, previewImage, llRoot, titleText,
                    saveButton, actionText, infoText, secondaryActionText, actionArea,
                    secondaryActionArea
                )
            } while (false)
            // Reached only through break@section, naming the section view that failed.
            val resourceName = sectionView.resources.getResourceName(sectionMissingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } while (false)
        // Reached only through break@bind, naming the top-level view that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
