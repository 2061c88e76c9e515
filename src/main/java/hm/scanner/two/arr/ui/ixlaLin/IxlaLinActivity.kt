package hm.scanner.two.arr.ui.ixlaLin

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.K_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import ixlalin.IxlaLinClickHandler
import ixlalin.LoadDocumentPagesContinuation
import ixlalin.PageAdapter
import ixlalin.ReorderTouchCallback
import com.bumptech.glide.c_2
import coroutines.CoroutineDispatchers
import app.databinding.IxlaLinBinding
import helpers.UiHelpers
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import intents.IntentUtils
import lazyinit.LazyFactory
import lazyinit.LazyMode
import lazyinit.LazyValue
import viewbinding.LayoutBinding
import app.batch.OwnerProvider
import app.batch.ViewModelInit

class IxlaLinActivity : BaseActivity() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    var items: ArrayList<Page> = ArrayList()
    val viewModel: LazyValue = LazyFactory.create(LazyMode.NONE, ViewModelInit(this, OwnerProvider(this, 3), 3))
    val adapter: PageAdapter = PageAdapter().apply { pages = ArrayList() }

    init {
        K_2()
    }

    val touchHelper: ItemTouchHelper = ItemTouchHelper(ReorderTouchCallback(this))

    // Binds the layout's views by ID and fails on the first missing one.
    override fun createBinding(): LayoutBinding {
        val view = layoutInflater.inflate(2131558430, null, false)
        // As in the cropping screen, id tracks the current lookup so the error names the first
        // missing view.
        var id = 2131362086
        if ((c_2.R(2131362086, view) as CardView?) != null) {
            id = 2131362305
            val back = c_2.R(2131362305, view) as ImageView?
            if (back != null) {
                id = 2131362308
                val done = c_2.R(2131362308, view) as ImageView?
                if (done != null) {
                    id = 2131362717
                    val images = c_2.R(2131362717, view) as RecyclerView?
                    if (images != null) {
                        return IxlaLinBinding(view as ConstraintLayout, back, done, images)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        val screenWidth = resources.displayMetrics.widthPixels
        // Screens wider than 1600 px get 4 columns; all others get 2.
        val spanCount = if (screenWidth > 1600) 4 else 2
        val heightRatio = if (screenWidth > 1600) 0.23 else 0.3
        val additionalHeightRatio = if (screenWidth > 1600) 0.05 else 0.85
        (getBinding() as IxlaLinBinding).images.layoutManager = object : GridLayoutManager(this, spanCount) {
            // width is the RecyclerView's width, not one cell's. Every check overwrites the item
            // height and accepts the params. With width 1080: 1080 × 0.3 = 324, plus 324 × 0.85 =
            // 275.4, giving 599 px. With width 2000: 460 + 23 gives 483 px.
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                val itemWidth = width
                val baseHeight = itemWidth * heightRatio
                val calculatedHeight = (baseHeight + (baseHeight * additionalHeightRatio)).toInt()

                lp?.height = calculatedHeight
                return true
            }
        }

        (getBinding() as IxlaLinBinding).images.adapter = adapter
        // Drag handling is attached after the adapter is set, on the same list.
        touchHelper.attachToRecyclerView((getBinding() as IxlaLinBinding).images)
    }

    override fun setListeners() {
        (getBinding() as IxlaLinBinding).done.setOnClickListener(IxlaLinClickHandler(this, 0))
        (getBinding() as IxlaLinBinding).back.setOnClickListener(IxlaLinClickHandler(this, 1))
    }

    override fun loadDocument() {
        // A missing document extra is passed on as null.
        val document = intent.extras?.getParcelable<Document>("key_document")
        UiHelpers.launch(
            IntentUtils.getScope(this),
            CoroutineDispatchers.background,
            0,
            LoadDocumentPagesContinuation(this, document, null),
            2
        )
    }
}
