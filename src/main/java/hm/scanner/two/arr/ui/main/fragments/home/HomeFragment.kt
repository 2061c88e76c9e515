/*
 * Shows the repository's documents in a list and lets a document's PDF be exported to a place the
 * user picks. onViewCreated wires a FilesAdapter to the RecyclerView and passes each emission of
 * observeDocuments to a CaseLambda. Export is a two-step handoff: saveCallback stores the chosen
 * document in selectedDocument and opens the system create-document picker. The picker result
 * later reads that field and hands its pdfPath and the returned Uri to DocumentHelper. All
 * launchers are property initializers, so they are registered before the fragment is created, as
 * the result API requires.
 */
package hm.scanner.two.arr.ui.main.fragments.home

import android.os.Bundle
import android.content.SharedPreferences
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.pdf.helpers.DocumentHelper
import app.dispatch2.CaseLambda
import org.koin.android.ext.android.inject
import contracts.ResultContract
import databinding.FragmentHomeBinding
import decoration.ClearTempAction
import app.garrovan.DocumentActionHandler
import app.documents.ScopeOwnerProvider
import app.documents.ViewModelProvider as ViewModelCreator
import filesui.FilesAdapter
import hm.scanner.two.arr.data.models.Document
import homeui.HomeBindingInflater
import homeui.HomeResultCallback
import hz.scanner.two.basemodule.fragment.BaseFragment
import sharedstate.SharedViewModelInitializer
import app.data.documents.DocRepository

class HomeFragment : BaseFragment<FragmentHomeBinding>(inflate = HomeBindingInflater.instance) {

    private val viewModelDelegate =
        lazy(LazyThreadSafetyMode.NONE, ViewModelCreator(this, ScopeOwnerProvider(2, this), 2))

    val viewModel: DocRepository
        @JvmName("viewModelValue") get() = viewModelDelegate.value as DocRepository

    /**
     * SYNCHRONIZED makes the first initialization safe to trigger from any thread, unlike the
     * NONE-mode view model delegate above.
     */
    private val sharedViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SharedViewModelInitializer(this, 5))
    private val permissionLauncher = registerForActivityResult(
        ResultContract(),
        HomeResultCallback(
            this,
            0
        )
    )

    private val documentPickerLauncher =
        registerForActivityResult(
            ResultContract(),
            HomeResultCallback(
                this,
                1
            )
        )


    lateinit var adapter: FilesAdapter

    /**
     * Holds the document between saveCallback and the export result; each new export request
     * overwrites it.
     */
    var selectedDocument: Document? = null


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FilesAdapter(DocumentActionHandler(this, 5), 1)
        binding.apply {
            rvDocs.adapter = adapter
            rvDocs.addItemDecoration(ClearTempAction())
        }

        viewModel.repo.observeDocuments().observe(ViewTreeLifecycleOwner.get(binding.rvDocs)!!) { docs ->
            CaseLambda(this, 25).invoke(docs)

        }
    }

    fun getViewModel(): DocRepository = viewModel

    /**
     * Koin's inject is lazy, so the preferences are resolved on first read, not at construction.
     */
    val preferences: SharedPreferences by inject()

    private val exportLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri ->
        val activity = activity
        // A null uri means the picker was cancelled, and a missing activity leaves no context to
        // run the copy in, so either case skips the export. A null pdfPath is still passed on.
        if (uri != null && activity != null) DocumentHelper.launchDocumentCoroutine(activity, uri, selectedDocument?.pdfPath)
    }

    /** Asks where to save the document's PDF; the copy is made when a place comes back. */
    val saveCallback: (Document) -> Unit = { document ->
        selectedDocument = document
        exportLauncher.launch(document.title + ".pdf")
    }
}
