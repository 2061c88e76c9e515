/*
 * Shows PDF documents from DocumentViewModel in a list and makes sure storage permission is
 * granted before it launches the document helper with that view model. loadData requests
 * permission when it is missing and feeds the view model's live data into the adapter. A grant,
 * whether it comes through the activity-result launcher or the older request-code callback, leads
 * to the same DocumentHelper call. Leaving the screen with back or with the toolbar arrow starts a
 * background reload of the PDF list.
 */
package hm.scanner.two.arr.ui.importPdfFile

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.databinding.ImportPdfFileBinding
import app.docs.ui.DocumentAdapter
import app.docs.ui.DocumentViewModel
import app.garrovan.DocumentActionHandler
import logging.AppLogger
import app.pdf.helpers.DocumentHelper
import utils.ViewUtils
import hm.scanner.two.arr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImportPdfFileActivity : BaseActivity<ImportPdfFileBinding>() {

    var adapter: DocumentAdapter? = null

    val viewModel by viewModel<DocumentViewModel>()

    override fun setupScreen() {
        setSupportActionBar((binding as ImportPdfFileBinding).toolbar)
        // If the back-arrow drawable fails to load, the failure is only logged and setup goes on
        // to the adapter.
        try {
            (binding as ImportPdfFileBinding).toolbar.navigationIcon =
                resources.getDrawable(R.drawable.ic_baseline_arrow_back_24, null)
        } catch (e: Exception) {
            AppLogger.logger.logException(e)
        } catch (e: Error) {
            AppLogger.logger.logException(e)
        }
        adapter = DocumentAdapter(DocumentActionHandler(this, 2), 0)
        (binding as ImportPdfFileBinding).recyclerView.adapter = adapter
    }

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.let {
            // The reload runs on the IO dispatcher in the view model's scope, not the activity's.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadPdfFiles(false)
            }
        }
    }

    override fun inflateBinding(): ImportPdfFileBinding {
        return ImportPdfFileBinding.inflate(layoutInflater)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 9 is handled; a grant needs a non-empty result whose first entry is
        // granted.
        if (requestCode == 9) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.let {
                    DocumentHelper.launchWithViewModel(this, it)
                }
            } else {
                Toast.makeText(
                    this,
                    "Permission has been denied by user",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun setupListeners() {
        (binding as ImportPdfFileBinding).toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun loadData() {
        // Without permission, the request goes through permissionLauncher and its callback does
        // the launch; when permission is already held, nothing is launched from here.
        if (ViewUtils.hasStoragePermission(this).not()) {
            ViewUtils.requestStoragePermission(
                this,
                launcher = permissionLauncher
            )
        }

        // Bound to this activity's lifecycle, so the adapter gets each new list only while the
        // screen is active.
        viewModel.liveData.observe(this) {
            adapter?.setItems(it)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            viewModel.let {
                DocumentHelper.launchWithViewModel(this, it)
            }
        } else {
            Toast.makeText(this, "Permission has been denied by user", Toast.LENGTH_SHORT).show()
        }
    }
}
