/*
 * Lists files from FilesViewModel and starts loading them through DocumentHelper once the storage
 * permission check passes. Loading can begin in two places: in onViewCreated when permission is
 * already held, and in onRequestPermissionsResult after a grant on request code 9.
 * setMenuVisibility asks for the permission each time the fragment becomes visible without it.
 * Both activity-result launchers are registered as property initializers, before the fragment is
 * created as the result API requires, and they report to FilesResultCallback variants. The adapter
 * gets each new list from the state LiveData.
 */
package hm.scanner.two.arr.ui.main.fragments.files

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import contracts.ResultContract
import decoration.ClearTempAction
import databinding.FragmentFilesBinding
import app.garrovan.DocumentActionHandler
import app.documents.ScopeOwnerProvider
import app.documents.ViewModelProvider as ViewModelCreator
import filesui.FilesAdapter
import app.data.recent.FilesBindingInflater
import app.data.recent.FilesClickListener
import app.data.recent.FilesResultCallback
import app.data.recent.FilesViewModel
import hz.scanner.two.basemodule.fragment.BaseFragment
import app.pdf.helpers.DocumentHelper
import utils.ViewUtils
import androidx.lifecycle.ViewTreeLifecycleOwner

class FilesFragment : BaseFragment<FragmentFilesBinding>(inflate = FilesBindingInflater.instance) {
    companion object {
        /**
         * This is the only request code onRequestPermissionsResult acts on; results carrying other
         * codes are ignored there.
         */
        const val DEFAULT_REQUEST_CODE = 9
    }

    private val viewModelDelegate =
        lazy(LazyThreadSafetyMode.NONE, ViewModelCreator(this, ScopeOwnerProvider(1, this), 1))

    val viewModel: FilesViewModel
        @JvmName("viewModelValue") get() = viewModelDelegate.value as FilesViewModel

    /**
     * Passed to ViewUtils.requestPermission in setMenuVisibility when the fragment becomes visible
     * without permission.
     */
    private val permissionLauncher = registerForActivityResult(
        ResultContract(),
        FilesResultCallback(
            this,
            0
        )
    )

    val documentPickerLauncher =
        registerForActivityResult(
            ResultContract(),
            FilesResultCallback(
                this,
                1
            )
        )

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: FilesAdapter


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without an attached activity there is nothing to launch into or show a toast on, so the
        // result is dropped.
        val activity = this.activity ?: return
        when (requestCode) {
            // An empty grantResults array, which the platform delivers when the request is
            // interrupted, takes the toast branch just as a denial does.
            DEFAULT_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) DocumentHelper.launchWithViewModel(
                activity, viewModel
            ) else Toast.makeText(activity, "Permission has been denied by user", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOpen.setOnClickListener(FilesClickListener(this, 0))
        binding.btnAdd.setOnClickListener(FilesClickListener(this, 1))


        adapter = FilesAdapter(DocumentActionHandler(this, 4), 0)
        binding.rvDocs.apply {
            adapter = this@FilesFragment.adapter
            addItemDecoration(ClearTempAction())
        }

        // Each emission of state is handed to the adapter as the list to show, while the
        // RecyclerView's view lifecycle is active.
        viewModel.state.observe(ViewTreeLifecycleOwner.get(binding.rvDocs)!!) { items ->
            adapter.submitList(items)
        }
        // Loading starts here only when permission is already held; otherwise it waits for a grant
        // from the request made in setMenuVisibility.
        activity?.let {
            if (ViewUtils.hasPermission(it)) {
                DocumentHelper.launchWithViewModel(
                    it,
                    viewModel
                )

            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Each time the fragment turns visible and the permission is still missing, the request is
        // made again, including after an earlier denial.
        if (menuVisible) {
            activity?.let {
                if (!ViewUtils.hasPermission(it)) {
                    ViewUtils.requestPermission(
                        it,
                        0,
                        permissionLauncher,
                        true,
                        1
                    )
                }
            }
        }
    }

    fun getViewModel(): FilesViewModel = viewModel
}
