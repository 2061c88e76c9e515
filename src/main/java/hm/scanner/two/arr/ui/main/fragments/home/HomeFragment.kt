package hm.scanner.two.arr.ui.main.fragments.home

import android.os.Bundle
import android.view.View
import contracts.ResultContract
import databinding.FragmentHomeBinding
import decoration.ClearTempAction
import app.garrovan.DocumentActionHandler
import app.documents.ScopeOwnerProvider
import documents.ViewModelCreator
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
        get() = viewModelDelegate.value as DocRepository

    /**
     * Unlike the view model delegate, this one locks, so first access may come from any thread.
     */
    private val sharedViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SharedViewModelInitializer(this, 5))
    /**
     * Both launchers must stay field initialisers, because registering after the fragment is
     * started throws.
     */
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


    private lateinit var adapter: FilesAdapter

    /**
     * Stays null until set from outside. Readers must handle null.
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

        // The !! throws if l0 returns null. Each emitted list replaces the adapter's contents.
        viewModel.repo.observeDocuments().observe(com.bumptech.glide.d_2.l0(binding.rvDocs)!!) { docs ->
            adapter.submitList(docs)

        }
    }

}
