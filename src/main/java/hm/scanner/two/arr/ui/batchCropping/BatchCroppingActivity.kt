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
import ralsano.CropLayoutListener
import app.ralsano.DismissDialogAction
import app.ralsano.LoadPagesCoroutine
import app.ralsano.ReadImageBoundsCoroutine
import app.ralsano.ScalePointsCoroutine
import com.bumptech.glide.c_2
import coroutines.CoroutineDispatchers
import app.scanner.models.CroppingPage
import app.databinding.ActivityBatchCroppingBinding
import app.dispatch2.CaseLambda
import helpers.UiHelpers
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.view.PolygonViewBatch
import intents.IntentUtils
import lazyinit.LazyFactory
import lazyinit.LazyMode
import lazyinit.LazyValue
import app.crop.touch.TouchStateListener
import viewbinding.LayoutBinding
import app.batch.OwnerProvider
import app.batch.ViewModelInit
import views.ViewUtils

class BatchCroppingActivity : BaseActivity(), TouchStateListener {

    companion object {
        /**
         * Held in the companion object, so one bitmap is shared by every instance and outlives any
         * single activity.
         */
        var sharedBitmap: Bitmap? = null
    }

    var isModified: Boolean = false
    var pointsMap: MutableMap<Int, List<PointF>>? = null
    var isLoaded: Boolean = false
    var currentPage: Page? = null
    var pageState: CroppingPage? = null
    var pageIndex: Int = 0
    var pageCount: Int = 0
    val pageItems: ArrayList<CroppingPage> = ArrayList()
    val pageCache: ArrayList<CroppingPage> = ArrayList()
    val viewModel: LazyValue = LazyFactory.create(LazyMode.NONE, ViewModelInit(this, OwnerProvider(this, 2), 2))

    // Binds the layout's views by ID and fails on the first missing one.
    override fun createBinding(): LayoutBinding {
        val view = layoutInflater.inflate(2131558429, null, false)
        // Holds the ID being looked up, so the exception below names the first view that was not
        // found.
        var id = 2131362082
        // The two CardViews are only checked for presence; the binding keeps neither.
        if ((c_2.R(2131362082, view) as CardView?) != null) {
            id = 2131362086
            if ((c_2.R(2131362086, view) as CardView?) != null) {
                id = 2131362199
                val imageHolder = c_2.R(2131362199, view) as FrameLayout?
                if (imageHolder != null) {
                    id = 2131362207
                    val imageContainer = c_2.R(2131362207, view) as FrameLayout?
                    if (imageContainer != null) {
                        id = 2131362308
                        val doneHeaderBtn = c_2.R(2131362308, view) as ImageView?
                        if (doneHeaderBtn != null) {
                            id = 2131362322
                            val ivLeft = c_2.R(2131362322, view) as ImageView?
                            if (ivLeft != null) {
                                id = 2131362323
                                val rotatedImage = c_2.R(2131362323, view) as ImageView?
                                if (rotatedImage != null) {
                                    id = 2131362331
                                    val ivRight = c_2.R(2131362331, view) as ImageView?
                                    if (ivRight != null) {
                                        id = 2131362689
                                        val polygonViewBatch = c_2.R(2131362689, view) as PolygonViewBatch?
                                        if (polygonViewBatch != null) {
                                            id = 2131362907
                                            val saveHeaderBtn = c_2.R(2131362907, view) as TextView?
                                            if (saveHeaderBtn != null) {
                                                id = 2131362911
                                                val addMoreHeaderBtn = c_2.R(2131362911, view) as TextView?
                                                if (addMoreHeaderBtn != null) {
                                                    id = 2131362955
                                                    val backHeaderBtn = c_2.R(2131362955, view) as TextView?
                                                    if (backHeaderBtn != null) {
                                                        id = 2131362959
                                                        val docName = c_2.R(2131362959, view) as TextView?
                                                        if (docName != null) {
                                                            id = 2131362970
                                                            val fit = c_2.R(2131362970, view) as TextView?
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
        // Reached only when a lookup returned null; id is still that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
    }

    override fun setListeners() {
        (getBinding() as ActivityBatchCroppingBinding).doneHeaderBtn.setOnClickListener(ButtonClickListener(this, 0))
        (getBinding() as ActivityBatchCroppingBinding).saveHeaderBtn.setOnClickListener(ButtonClickListener(this, 1))
        (getBinding() as ActivityBatchCroppingBinding).backHeaderBtn.setOnClickListener(ButtonClickListener(this, 2))
        (getBinding() as ActivityBatchCroppingBinding).addMoreHeaderBtn.setOnClickListener(ButtonClickListener(this, 3))
        (getBinding() as ActivityBatchCroppingBinding).fit.setOnClickListener(ButtonClickListener(this, 4))
        (getBinding() as ActivityBatchCroppingBinding).ivLeft.setOnClickListener(ButtonClickListener(this, 5))
        (getBinding() as ActivityBatchCroppingBinding).ivRight.setOnClickListener(ButtonClickListener(this, 6))
    }

    /**
     * Shows or hides the page arrows from a 1-based position. With pageCount 5, page 1 shows right
     * only, pages 2 to 4 show both, and page 5 shows left only. With one page, both are hidden.
     * When no branch matches, the arrows keep their previous visibility.
     */
    fun updateArrows() {
        val index = pageIndex + 1
        if (index < pageCount) {
            if (index != 1) {
                ViewUtils.showView((getBinding() as ActivityBatchCroppingBinding).ivRight)
                ViewUtils.showView((getBinding() as ActivityBatchCroppingBinding).ivLeft)
            }
        }
        // Runs after the middle-page check, so a single page always ends with both arrows hidden.
        if (pageCount == 1) {
            ViewUtils.hideView((getBinding() as ActivityBatchCroppingBinding).ivRight)
            ViewUtils.hideView((getBinding() as ActivityBatchCroppingBinding).ivLeft)
        }
        if ((index == 1) && (pageCount != 1)) {
            ViewUtils.showView((getBinding() as ActivityBatchCroppingBinding).ivRight)
            ViewUtils.hideView((getBinding() as ActivityBatchCroppingBinding).ivLeft)
        }
        if ((index == pageCount) && (pageCount != 1)) {
            ViewUtils.hideView((getBinding() as ActivityBatchCroppingBinding).ivRight)
            ViewUtils.showView((getBinding() as ActivityBatchCroppingBinding).ivLeft)
        }
    }

    /**
     * Point scaling runs on the background dispatcher, within this activity's scope.
     */
    fun scalePoints() {
        UiHelpers.launch(
            IntentUtils.getScope(this),
            CoroutineDispatchers.background,
            0,
            ScalePointsCoroutine(this, null),
            2
        )
    }

    override fun onBackPressed() {
        // A confirmation is asked for only after an edit; otherwise back behaves as usual.
        if (isModified) {
            val title = getString(2131951868)
            UiHelpers.showConfirmDialog(
                this@BatchCroppingActivity,
                title,
                getString(2131951869),
                getString(2131951867),
                getString(2131951809),
                CaseLambda(this, 20),
                DismissDialogAction.instance,
                true
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Does nothing unless the current page state has a file path. The title shows the 1-based page
     * number and the total, so pageIndex 2 of 5 shows 3 and 5 between the two resource strings.
     */
    fun updateTitle() {
        val page = pageState
        if (page != null) {
            val filePath = page.filePath
            if (filePath != null) {
                (getBinding() as ActivityBatchCroppingBinding).docName.text = "${getText(2131952211)} ${pageIndex + 1} ${getText(2131952198)} $pageCount"
                (getBinding() as ActivityBatchCroppingBinding).polygonViewBatch.setCallback(this)
                // Image bounds are read first when they are not known yet.
                if (pageState?.originalImageWidth == 0f || pageState?.originalImageHeight == 0f) {
                    UiHelpers.launch(
                        IntentUtils.getScope(this),
                        CoroutineDispatchers.background,
                        0,
                        ReadImageBoundsCoroutine(this, filePath, null),
                        2
                    )
                }
                (getBinding() as ActivityBatchCroppingBinding).imageContainer.viewTreeObserver
                    .addOnGlobalLayoutListener(CropLayoutListener(this, filePath, 0))
            }
        }
    }

    /**
     * Points are scaled only for real pages; a dummy page skips scaling.
     */
    override fun onPagesReady(dummyPage: Boolean) {
        if (!dummyPage) {
            scalePoints()
        }
    }

    /**
     * Both extras may be absent. Rotation then falls back to 0f, and a null document is handed to
     * the loader as is.
     */
    override fun loadDocument() {
        val document: Document? = intent.extras?.getParcelable("key_document")
        currentPage = intent.extras?.getParcelable("key_page")
        (getBinding() as ActivityBatchCroppingBinding).imageHolder.rotation = currentPage?.rotation ?: 0f
        UiHelpers.launch(
            IntentUtils.getScope(this),
            CoroutineDispatchers.background,
            0,
            LoadPagesCoroutine(document, this, null),
            2
        )
    }
}
