/*
 * Lists recent items by watching the Document and PdfModel tables for rows whose isRecent flag is
 * 1 and merging both streams through DocumentsViewModel. Each query becomes a Room LiveData that
 * re-runs when its table changes. Each merged list goes to a CaseLambda while the RecyclerView's
 * view lifecycle is active. The view model behind viewModel is built lazily without locking, so it
 * should only be read from the main thread.
 */
package hm.scanner.two.arr.ui.main.fragments.recent

import android.os.Bundle
import android.view.View
import app.data.dao.QueryTask
import app.dispatch2.CaseLambda
import app.databinding.FragmentRecentBinding
import decoration.ClearTempAction
import app.garrovan.DocumentActionHandler
import app.docs.ui.DocumentAdapter
import app.documents.DocumentsViewModel
import app.documents.ScopeOwnerProvider
import app.documents.ViewModelProvider as ViewModelCreator
import hz.scanner.two.basemodule.fragment.BaseFragment
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.recent.ui.RecentBindingInflater
import app.data.documents.DocRepository

class RecentFragment :
    BaseFragment<FragmentRecentBinding>(
        inflate = RecentBindingInflater.instance
    ) {
    lateinit var adapter: DocumentAdapter

    private val viewModelDelegate =
        lazy(LazyThreadSafetyMode.NONE, ViewModelCreator(this, ScopeOwnerProvider(3, this), 3))

    val viewModel: DocRepository
        /**
         * The JvmName avoids a JVM signature clash with getViewModel() below. The cast fails with
         * ClassCastException if the created object is not a DocRepository.
         */
        @JvmName("viewModelValue") get() = viewModelDelegate.value as DocRepository

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val handler = DocumentActionHandler(this, 6)
        adapter = DocumentAdapter(handler, 2)

        binding.rvDocs.apply {
            addItemDecoration(ClearTempAction())
            // The fragment qualifier is needed because inside apply a bare adapter names the
            // RecyclerView's property.
            adapter = this@RecentFragment.adapter
        }

        val repo = viewModel.repo

        // Observe Documents
        val documentDao = repo.databaseDao
        // Zero arguments are bound because the filter value is written into the SQL.
        val documentsQuery = RoomSQLiteQuery.acquire("SELECT * FROM Document WHERE isRecent IN (1)", 0)
        // Re-queried on each invalidation of the Document table, only while observed, and outside
        // a transaction.
        val documents = documentDao.database.invalidationTracker.createLiveData(
            arrayOf("Document"), false,
            QueryTask(documentDao, documentsQuery, 2)
        )
        val pdfDao = repo.databaseDao
        val pdfsQuery = RoomSQLiteQuery.acquire("SELECT * FROM PdfModel WHERE isRecent IN (1)", 0)
        val pdfs = pdfDao.database.invalidationTracker.createLiveData(
            arrayOf("PdfModel"), false,
            QueryTask(pdfDao, pdfsQuery, 7)
        )
        val combined = DocumentsViewModel(documents, pdfs, 1)

        // The !! throws if no lifecycle owner is attached up the view tree from the RecyclerView.
        combined.observe(ViewTreeLifecycleOwner.get(binding.rvDocs)!!) { items ->
            CaseLambda(this, 26).invoke(items)
        }
    }

    fun getViewModel(): DocRepository = viewModel
}
