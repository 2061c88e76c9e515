/*
 * Hosts a screen for adjusting crop corners on a document's pages one page at a time. loadData
 * reads the document and starting page from the intent, rotates the image holder to that page's
 * rotation, and starts loadPagesCoroutine in the background. updateTitle and updateArrows read the
 * navigation state in pageState, pageIndex and pageCount to label the page and show or hide the
 * arrows. updateTitle may first read the image bounds, then waits for the next layout pass and for
 * that read before BatchImageLoader loads the file. Touch changes from the polygon view come back
 * through onTouchStateChanged, and a back press asks for confirmation while isModified is set.
 */
package hm.scanner.two.arr.ui.batchCropping

import android.graphics.Bitmap
import android.graphics.PointF
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import app.ralsano.ButtonClickListener
import app.ralsano.BatchImageLoader
import androidx.lifecycle.lifecycleScope
import android.view.ViewTreeObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ralsano.DismissDialogAction
import app.ralsano.DocumentViewModel
import app.ralsano.loadPagesCoroutine
import app.ralsano.readImageBoundsCoroutine
import app.ralsano.scalePointsCoroutine
import androidx.viewbinding.ViewBindings.findChildViewById
import coroutines.CoroutineDispatchers
import app.scanner.models.CroppingPage
import app.databinding.ActivityBatchCroppingBinding
import app.dispatch2.CaseLambda
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.view.PolygonViewBatch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.crop.touch.TouchStateListener
import utils.ViewUtils
import hm.scanner.two.arr.R

/**
 * Implements TouchStateListener so the polygon view can report corner drags back to this activity.
 */
class BatchCroppingActivity : BaseActivity<ActivityBatchCroppingBinding>(), TouchStateListener {

    companion object {
        /**
         * Held in the companion, so it outlives any one activity instance and is reachable without
         * one; currentBitmap only reads it back.
         */
        var sharedBitmap: Bitmap? = null

        /** The bitmap the corner drag magnifies. */
        val currentBitmap: Bitmap? get() = sharedBitmap
    }

    /**
     * While true, a back press shows the discard dialog instead of leaving the screen.
     */
    var isModified: Boolean = false
    var pointsMap: Map<Int, PointF>? = null
    /**
     * Never null for readers: it yields an empty map while pointsMap is null, and assigning it
     * writes straight into pointsMap.
     */
    var pointFs: Map<Int, PointF>
        get() = pointsMap ?: emptyMap()
        set(value) { pointsMap = value }
    var isBusy = false
    val pages: ArrayList<Page> = ArrayList()
    var isLoaded: Boolean = false
    var currentPage: Page? = null
    var pageState: CroppingPage? = null
    var pageIndex: Int = 0
    var pageCount: Int = 0
    val pageItems: ArrayList<CroppingPage> = ArrayList()
    /**
     * Another name for pageItems, not a copy: both refer to the same list.
     */
    val croppingPages: ArrayList<CroppingPage> get() = pageItems
    val pageCache: ArrayList<CroppingPage> = ArrayList()
    val viewModelLazy: Lazy<DocumentViewModel> = viewModel()
    /**
     * Reading this property creates the Koin view model on first access; loadData reads it once so
     * that happens on the main thread.
     */
    val viewModel: DocumentViewModel get() = viewModelLazy.value

    // Binds the layout's views by ID and fails on the first missing one.
    override fun inflateBinding(): ActivityBatchCroppingBinding {
        // Inflated without a parent; the root is cast to ConstraintLayout when the binding is
        // built.
        val view = layoutInflater.inflate(R.layout.activity_batch_cropping, null, false)
        // id always holds the view being checked, so the exception names the first missing one.
        // For example, if cvToolbar is absent, id is still R.id.cvToolbar when the checks stop.
        // cvHeader and cvToolbar are only checked for presence and are not passed into the
        // binding.
        var id = R.id.cvHeader
        if (findChildViewById<CardView>(view, R.id.cvHeader) != null) {
            id = R.id.cvToolbar
            if (findChildViewById<CardView>(view, R.id.cvToolbar) != null) {
                id = R.id.flContainer
                val imageHolder = findChildViewById<FrameLayout>(view, R.id.flContainer)
                if (imageHolder != null) {
                    id = R.id.flPreview
                    val imageContainer = findChildViewById<FrameLayout>(view, R.id.flPreview)
                    if (imageContainer != null) {
                        id = R.id.done
                        val doneHeaderBtn = findChildViewById<ImageView>(view, R.id.done)
                        if (doneHeaderBtn != null) {
                            id = R.id.ivLeft
                            val ivLeft = findChildViewById<ImageView>(view, R.id.ivLeft)
                            if (ivLeft != null) {
                                id = R.id.ivPreview
                                val rotatedImage = findChildViewById<ImageView>(view, R.id.ivPreview)
                                if (rotatedImage != null) {
                                    id = R.id.ivRight
                                    val ivRight = findChildViewById<ImageView>(view, R.id.ivRight)
                                    if (ivRight != null) {
                                        id = R.id.polygonViewBatch
                                        val polygonViewBatch = findChildViewById<PolygonViewBatch>(view, R.id.polygonViewBatch)
                                        if (polygonViewBatch != null) {
                                            id = R.id.saveHeaderBtn
                                            val saveHeaderBtn = findChildViewById<TextView>(view, R.id.saveHeaderBtn)
                                            if (saveHeaderBtn != null) {
                                                id = R.id.addMoreHeaderBtn
                                                val addMoreHeaderBtn = findChildViewById<TextView>(view, R.id.addMoreHeaderBtn)
                                                if (addMoreHeaderBtn != null) {
                                                    id = R.id.backHeaderBtn
                                                    val backHeaderBtn = findChildViewById<TextView>(view, R.id.backHeaderBtn)
                                                    if (backHeaderBtn != null) {
                                                        id = R.id.tvLabel
                                                        val docName = findChildViewById<TextView>(view, R.id.tvLabel)
                                                        if (docName != null) {
                                                            id = R.id.tvFilter
                                                            val fit = findChildViewById<TextView>(view, R.id.tvFilter)
                                                            if (fit != null) {
                                                                return ActivityBatchCroppingBinding(
                                                                    view as ConstraintLayout,
                                                                    imageHolder,
                                                                    imageContainer,
                                                                    doneHeaderBtn,
                                                                    ivLeft,
                                                                    rotatedImage,
                                                                    ivRight,
                                                                    polygonViewBatch,
                                                                    saveHeaderBtn,
                                                                    addMoreHeaderBtn,
                                                                    backHeaderBtn,
                                                                    docName,
                                                                    fit
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which makes the failing layout
        // ID readable in the crash message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupScreen() {
    }

    override fun setupListeners() {
        // Each of the seven views gets its own ButtonClickListener built with this activity and a
        // distinct index from 0 to 6.
        binding.doneHeaderBtn.setOnClickListener(ButtonClickListener(this, 0))
        binding.saveHeaderBtn.setOnClickListener(ButtonClickListener(this, 1))
        binding.backHeaderBtn.setOnClickListener(ButtonClickListener(this, 2))
        binding.addMoreHeaderBtn.setOnClickListener(ButtonClickListener(this, 3))
        binding.fit.setOnClickListener(ButtonClickListener(this, 4))
        binding.ivLeft.setOnClickListener(ButtonClickListener(this, 5))
        binding.ivRight.setOnClickListener(ButtonClickListener(this, 6))
    }

    /**
     * index is the 1-based page number. With pageCount 3, page 1 shows only the right arrow, page
     * 2 shows both, and page 3 shows only the left. With pageCount 1, both arrows are hidden. The
     * later checks run after the first, so they override what it showed.
     */
    fun updateArrows() {
        val index = pageIndex + 1
        if (index < pageCount) {
            if (index != 1) {
                ViewUtils.show(binding.ivRight)
                ViewUtils.show(binding.ivLeft)
            }
        }
        if (pageCount == 1) {
            ViewUtils.hide(binding.ivRight)
            ViewUtils.hide(binding.ivLeft)
        }
        if ((index == 1) && (pageCount != 1)) {
            ViewUtils.show(binding.ivRight)
            ViewUtils.hide(binding.ivLeft)
        }
        if ((index == pageCount) && (pageCount != 1)) {
            ViewUtils.hide(binding.ivRight)
            ViewUtils.show(binding.ivLeft)
        }
    }

    /**
     * Runs scalePointsCoroutine for this activity on the background dispatcher through
     * DocumentHelper.launchCoroutine; it is called when a corner drag ends.
     */
    fun scalePoints() {
        DocumentHelper.launchCoroutine(
            lifecycleScope,
            CoroutineDispatchers.background,
            0,
            { scalePointsCoroutine(this@BatchCroppingActivity) },
            2
        )
    }

    override fun onBackPressed() {
        if (isModified) {
            val title = getString(R.string.discard_changes_title)
            // Discard runs CaseLambda(this, 20) and cancel runs DismissDialogAction; the dialog
            // only appears when isModified is true.
            DocumentHelper.showConfirmDialog(
                this@BatchCroppingActivity,
                title,
                getString(R.string.discard_changes_message),
                getString(R.string.discard_lbl),
                getString(R.string.cancel),
                CaseLambda(this, 20),
                DismissDialogAction,
                true
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Does nothing if no page state is set or the page has no file path.
     */
    fun updateTitle() {
        val page = pageState
        if (page != null) {
            val filePath = page.filePath
            if (filePath != null) {
                // Shows the 1-based position: with pageIndex 1 and pageCount 5, the numbers shown
                // are 2 and 5.
                binding.docName.text = "${getText(R.string.page)} ${pageIndex + 1} ${getText(R.string.of)} $pageCount"
                // Registers this activity, as its TouchStateListener, to receive touch-state
                // changes from the polygon view.
                binding.polygonViewBatch.setCallback(this)
                // Stays null when both dimensions are already known, so the later join returns at
                // once.
                var bounds: Job? = null
                // Image bounds are read first when they are not known yet.
                if (pageState?.originalImageWidth == 0f || pageState?.originalImageHeight == 0f) {
                    bounds = DocumentHelper.launchCoroutine(
                        lifecycleScope,
                        CoroutineDispatchers.background,
                        0,
                        { readImageBoundsCoroutine(filePath, this@BatchCroppingActivity) },
                        2
                    )
                }
                // One load per page shown, after the next layout and once the bounds it scales
                // the stored corners by are read; a listener left behind would keep reloading an
                // earlier page into this page's state.
                binding.imageContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.imageContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // join makes the loader wait for the bounds read from this same call
                        // before it runs on the IO dispatcher.
                        lifecycleScope.launch(Dispatchers.IO) { bounds?.join(); BatchImageLoader(this@BatchCroppingActivity, filePath).load() }
                    }
                })
                // Forces a layout pass, so the one-shot listener fires even if nothing else
                // changes the layout.
                binding.imageContainer.requestLayout()
            }
        }
    }

    override fun onTouchStateChanged(dummyPage: Boolean) {
        // A true flag skips rescaling; only false triggers scalePoints.
        if (!dummyPage) {
            scalePoints()
        }
    }

    override fun loadData() {
        // The document may be null if the extra is absent; it is passed to loadPagesCoroutine as
        // it is.
        val document: Document? = intent.extras?.getParcelable("key_document")
        currentPage = intent.extras?.getParcelable("key_page")
        viewModel // made here, on the main thread; the pages load off it
        // Falls back to no rotation when the page or the extras are missing.
        binding.imageHolder.rotation = currentPage?.rotation?.toFloat() ?: 0f
        DocumentHelper.launchCoroutine(
            lifecycleScope,
            CoroutineDispatchers.background,
            0,
            { loadPagesCoroutine(document, this@BatchCroppingActivity) },
            2
        )
    }
}
