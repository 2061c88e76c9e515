/*
 * Lets the user search Document and PdfModel items by title. loadData fills allItems from the view
 * model's documents LiveData. It also observes a CombinedLiveData built from two repository
 * streams and passes each emission to a SearchResultHandler. After either update, filterItems
 * reapplies the adapter's current query. filterItems narrows allItems, hands the result to the
 * SearchResultAdapter made in setupScreen and toggles the empty-state text. The options menu hosts
 * the SearchView, whose query and collapse events go to SearchListener and SearchCollapseListener,
 * each given this activity.
 */
package hm.scanner.two.arr.ui.search

import base.BaseActivity
import databinding.SearchBinding
import files.FileUtils
import app.pdf.helpers.DocumentHelper
import app.documents.DocumentsViewModel as CombinedLiveData
import logging.AppLogger
import app.scanner.search.SearchCollapseListener
import app.scanner.search.SearchListener
import app.scanner.search.SearchResultAdapter
import app.scanner.search.SearchResultHandler
import app.scanner.search.SearchViewModel
import utils.ViewUtils
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.Menu
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseActivity<SearchBinding>() {

    var fromDevicePdfFiles = false
    private val viewModel : SearchViewModel by viewModel()
    var adapter: SearchResultAdapter? = null
    /**
     * Holds Document and PdfModel values together, hence the element type Any; filterItems drops
     * any other type.
     */
    val allItems = mutableListOf<Any>()
    private var filteredItems: List<Any> = emptyList()

    override fun setupListeners() {

    }

    @Deprecated("This method has been deprecated in favor of using the Activity Result API\n      which brings increased type safety via an {@link ActivityResultContract} and the prebuilt\n      contracts for common intents available in\n      {@link androidx.activity.result.contract.ActivityResultContracts}, provides hooks for\n      testing, and allow receiving results in separate, testable classes independent from your\n      activity. Use\n      {@link #registerForActivityResult(ActivityResultContract, ActivityResultCallback)}\n      with the appropriate {@link ActivityResultContract} and handling the result in the\n      {@link ActivityResultCallback#onActivityResult(Object) callback}.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 13) {
                data.data?.also {
                    DocumentHelper.launchDocumentCoroutine(this, it, null)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // The cast is to a non-null SearchView, so a missing menu item or action view throws here,
        // and the later ?. calls never meet null.
        val searchView =
            menu?.findItem(R.id.action_search)?.actionView as SearchView

        // The hint is built as HTML so it shows in grey #989191; API 24 and up pass
        // FROM_HTML_MODE_LEGACY, while older versions use the one-argument fromHtml.
        searchView?.queryHint = run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    "<font color = #989191>${searchView.resources.getString(R.string.search)}</font>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml("<font color = #989191>${searchView.resources.getString(R.string.search)}</font>")
            }

        }

        searchView?.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        // search bar change
        searchView?.setOnQueryTextListener(SearchListener(this))
        // Removing the width cap lets the field fill the toolbar.
        searchView?.maxWidth = Integer.MAX_VALUE
        menu.findItem(R.id.action_search)
            .setOnActionExpandListener(SearchCollapseListener(this))

        return true
    }

    /**
     * Logs under the Srh_back_click tag on every destroy, whatever ended the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logger.tag("Srh_back_click")
        AppLogger.logger.e("Will be logged upon search screen search back icon click")
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Expanding the search item each time the menu is prepared opens the screen with the field
        // already active; returning true lets the menu show.
        menu?.findItem(R.id.action_search)?.expandActionView()
        return true
    }

    override fun loadData() {
        // Defaults to false when the extra or the whole extras bundle is absent.
        fromDevicePdfFiles = intent.extras?.getBoolean("key_user_from_device_pdf_files_to_search") ?: false
        with(viewModel) {
            // Each emission replaces allItems wholesale. The query is read from the adapter, so it
            // is null while no adapter has been created.
            documents.observe(this@SearchActivity) { documents ->
                allItems.clear()
                allItems.addAll(documents)
                filterItems(adapter?.query)
            }
            CombinedLiveData(repository.observeDocuments(), repository.observePdfModels(), 2)
                .observe(this@SearchActivity) { items ->
                    SearchResultHandler(this@SearchActivity, 1).invoke(items)
                    filterItems(adapter?.query)
                }
        }
    }

    override fun setupScreen() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.search)
        adapter = SearchResultAdapter(SearchResultHandler(this, 2))
        // Setup RecyclerView with adapter
        binding.recyclerview.adapter = adapter
    }

    /**
     * Matches are case-insensitive substring tests: a PdfModel is tested by the file name of its
     * title path, and a Document by its title. For example, query "inv" keeps a Document titled
     * "Invoice 3", and an empty query keeps every item. A PdfModel with a null title throws
     * through !!. The empty view appears only when nothing matches a non-empty query.
     */
    fun filterItems(query: String?) {
        filteredItems = allItems.filter { item ->
            when (item) {
                is PdfModel -> FileUtils.getFileName(File(item.title!!)).contains(query.toString(), true)
                is Document -> item.title.contains(query.toString(), true)
                else -> false
            }
        }
        adapter?.let {
            it.items = filteredItems
            it.query = query
            it.notifyDataSetChanged()
        }
        val tvEmpty = binding.tvEmpty
        if (filteredItems.isEmpty() && query != null && query.isNotEmpty()) ViewUtils.show(tvEmpty) else ViewUtils.hide(tvEmpty)
    }

    /**
     * Looks up appBarLayout, frameLayout, recyclerview, toolbar and tvEmpty in that order, setting
     * missingId before each so the thrown message names the first absent view. appBarLayout is
     * required but not stored in the binding, and a root that is not a ConstraintLayout fails the
     * cast.
     */
    override fun inflateBinding(): SearchBinding {
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.appBarLayout
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout) != null) {
            missingId = R.id.frameLayout
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout)
            if (frameLayout != null) {
                missingId = R.id.recyclerview
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
                if (recyclerView != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        missingId = R.id.tvEmpty
                        val emptyView = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmpty)
                        if (emptyView != null) {
                            return SearchBinding(view as ConstraintLayout, frameLayout, recyclerView, toolbar, emptyView)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
