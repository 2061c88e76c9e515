/*
 * Shows the favourite items in a list by watching two Room tables, Document and PdfModel, for rows
 * whose isFav flag is 1. onViewCreated builds the adapter and turns each query into a LiveData
 * that re-runs whenever its table changes. It merges the two streams through DocumentsViewModel
 * and hands each merged result to a CaseLambda. The repository comes from a lazily created view
 * model, and that view model should only be read from the main thread.
 */
package hm.scanner.two.arr.ui.main.fragments.favourite

import android.os.Bundle
import android.view.View
import app.data.dao.QueryTask
import app.dispatch2.CaseLambda
import app.databinding.FragmentFavouriteBinding
import decoration.ClearTempAction
import app.garrovan.DocumentActionHandler
import app.docs.ui.DocumentAdapter
import app.documents.DocumentsViewModel
import app.documents.FavouriteBindingFactory
import app.documents.ScopeOwnerProvider
import app.documents.ViewModelProvider as ViewModelCreator
import hz.scanner.two.basemodule.fragment.BaseFragment
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.data.documents.DocRepository

class FavouriteFragment :
    BaseFragment<FragmentFavouriteBinding>(
        inflate = FavouriteBindingFactory.instance
    ) {
    lateinit var adapter: DocumentAdapter

    /**
     * NONE mode skips locking, which only holds up while every read happens on one thread.
     */
    private val viewModelDelegate =
        lazy(LazyThreadSafetyMode.NONE, ViewModelCreator(this, ScopeOwnerProvider(0, this), 0))

    val viewModel: DocRepository
        /**
         * The JvmName keeps this getter from clashing with the explicit getViewModel() below,
         * which has the same JVM signature. The cast throws ClassCastException if the created view
         * model is another type.
         */
        @JvmName("viewModelValue") get() = viewModelDelegate.value as DocRepository

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val handler = DocumentActionHandler(this, 3)
        adapter = DocumentAdapter(handler, 1)

        binding.rvFavDocs.apply {
            addItemDecoration(ClearTempAction())
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // qualifier picks the fragment field.
            adapter = this@FavouriteFragment.adapter
        }

        val repo = viewModel.repo

        val documentDao = repo.databaseDao
        // Zero arguments are bound, since the filter value is written into the SQL.
        val documentsQuery = RoomSQLiteQuery.acquire("SELECT * FROM Document WHERE isFav IN (1)", 0)
        // Room re-runs the query whenever the listed table is invalidated, and only while the
        // LiveData has an active observer. The false means the query is not wrapped in a
        // transaction.
        val documents =
            documentDao.database.invalidationTracker.createLiveData(
                arrayOf("Document"), false,
                QueryTask(documentDao, documentsQuery, 1)
            )

        val pdfDao = repo.databaseDao
        val pdfsQuery = RoomSQLiteQuery.acquire("SELECT * FROM PdfModel WHERE isFav IN (1)", 0)
        val pdfs =
            pdfDao.database.invalidationTracker.createLiveData(
                arrayOf("PdfModel"), false,
                QueryTask(pdfDao, pdfsQuery, 6)
            )

        val combined =
            DocumentsViewModel(documents, pdfs, 0)

        // The owner is looked up from the view tree, where Fragment places its view lifecycle
        // owner, so observation ends when the view is destroyed. The !! throws if no owner is
        // found.
        combined.observe(ViewTreeLifecycleOwner.get(binding.rvFavDocs)!!) { items ->
            CaseLambda(this, 23).invoke(items)
        }
    }

    fun getViewModel(): DocRepository = viewModel
}
