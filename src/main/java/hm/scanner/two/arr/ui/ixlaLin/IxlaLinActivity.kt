/*
 * Shows a document's pages in a grid whose items can be reordered by dragging. setupScreen picks
 * the column count and item height from the screen width, then attaches the adapter and an
 * ItemTouchHelper driven by ReorderTouchCallback. loadData reads the document from the intent and
 * runs loadDocumentPages on the IO dispatcher. The done and back buttons share
 * IxlaLinClickHandler, told apart by index.
 */
package hm.scanner.two.arr.ui.ixlaLin

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import ixlalin.IxlaLinClickHandler
import ixlalin.PageAdapter
import ixlalin.ReorderTouchCallback
import androidx.viewbinding.ViewBindings.findChildViewById
import kotlinx.coroutines.Dispatchers
import app.databinding.IxlaLinBinding
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import ixlalin.IxlaLinViewModel
import ixlalin.loadDocumentPages
import org.koin.androidx.viewmodel.ext.android.viewModel
import hm.scanner.two.arr.R

class IxlaLinActivity : BaseActivity<IxlaLinBinding>() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    var items: ArrayList<Page> = ArrayList()
    val viewModel: Lazy<IxlaLinViewModel> = viewModel()
    /**
     * Starts with an empty page list, so the grid shows nothing until pages are loaded.
     */
    val adapter: PageAdapter = PageAdapter().apply { pages = ArrayList() }

    init {
        MutableLiveData<Any>()
    }

    /**
     * Built when the activity is constructed, with this activity passed to the callback; it only
     * takes effect once it is attached in setupScreen.
     */
    val touchHelper: ItemTouchHelper = ItemTouchHelper(ReorderTouchCallback(this))

    // Binds the layout's views by ID and fails on the first missing one.
    override fun inflateBinding(): IxlaLinBinding {
        // Same pattern as other bindings: id tracks the view being checked so the exception names
        // the first one missing.
        val view = layoutInflater.inflate(R.layout.activity_ixla_lin, null, false)
        var id = R.id.cvToolbar
        if (findChildViewById<CardView>(view, R.id.cvToolbar) != null) {
            id = R.id.back
            val back = findChildViewById<ImageView>(view, R.id.back)
            if (back != null) {
                id = R.id.done
                val done = findChildViewById<ImageView>(view, R.id.done)
                if (done != null) {
                    id = R.id.images
                    val images = findChildViewById<RecyclerView>(view, R.id.images)
                    if (images != null) {
                        return IxlaLinBinding(view as ConstraintLayout, back, done, images)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupScreen() {
        val screenWidth = resources.displayMetrics.widthPixels
        // Screens wider than 1600 px get 4 columns and shorter items; others get 2 columns and
        // taller items.
        val spanCount = if (screenWidth > 1600) 4 else 2
        val heightRatio = if (screenWidth > 1600) 0.23 else 0.3
        val additionalHeightRatio = if (screenWidth > 1600) 0.05 else 0.85
        binding.images.layoutManager = object : GridLayoutManager(this, spanCount) {
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // width is the whole RecyclerView's width, not one cell's. At 1080 px, the height
                // is 1080 × 0.3 = 324, plus 324 × 0.85 = 275.4, so 599. At 2000 px, it is 460 plus
                // 23, so 483.
                val itemWidth = width
                val baseHeight = itemWidth * heightRatio
                val calculatedHeight = (baseHeight + (baseHeight * additionalHeightRatio)).toInt()

                lp?.height = calculatedHeight
                // Returning true accepts every params object, so each check also rewrites the
                // child's height.
                return true
            }
        }

        binding.images.adapter = adapter
        touchHelper.attachToRecyclerView(binding.images)
    }

    override fun setupListeners() {
        // Done uses index 1 and back uses index 0 on the same handler class.
        binding.done.setOnClickListener(IxlaLinClickHandler(this, 1))
        binding.back.setOnClickListener(IxlaLinClickHandler(this, 0))
    }

    override fun loadData() {
        val document = intent.extras?.getParcelable<Document>("key_document")
        viewModel.value // made here, on the main thread; the pages load off it
        // loadDocumentPages(this, document) is called right here on the calling thread, and its
        // return value is what gets handed to launchCoroutine. The document may be null if the
        // extra is absent.
        DocumentHelper.launchCoroutine(
            lifecycleScope,
            Dispatchers.IO,
            0,
            loadDocumentPages(this, document),
            2
        )
    }
}
