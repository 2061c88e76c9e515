/*
 * Shows the PDF documents found on the device in a vertical list, switching to an empty-state
 * group when there are none. Row actions arrive from the adapter as a document plus a string tag,
 * and the callback dispatches on that tag to open, delete, share or rename. Documents reach the
 * screen through the view model's LiveData and go through loadDocuments. The storage permission is
 * requested on load, and a grant result is handed back to PermissionResultHandler with the same
 * view model. The view binding is built by hand in inflateBinding.
 */
package hm.scanner.two.arr.ui.devicePdfFiles

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appstate.ResumeState
import base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import databinding.DevicePdfFilesBinding
import dialogs.showConfirmDialog
import files.baseName
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import hm.scanner.two.arr.ui.search.SearchActivity
import hm.scanner.two.arr.data.models.PdfModel as PdfDoc
import navigation.IntentUtils.createIntent
import navigation.IntentUtils.start as launch
import pdffiles.PdfFilesAdapter
import pdffiles.PdfFilesViewModel
import hm.scanner.two.arr.R
import units.dpToPx
import utils.CancelRenameListener
import utils.DeleteDocAction
import utils.PermissionResultHandler
import utils.PermissionUtils
import utils.RenameClickListener
import utils.RenameEditorActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.findViewInside
import java.io.File
import java.util.ArrayList

class DevicePdfFilesActivity :

    BaseActivity<DevicePdfFilesBinding>() {
    /**
     * Assigned in setupScreen; loadDocuments dereferences it, so documents must not be delivered
     * before setupScreen runs or access throws UninitializedPropertyAccessException.
     */
    private lateinit var docAdapter: PdfFilesAdapter

    /**
     * Resolved lazily through Koin, so every use in this activity shares one view model instance.
     */
    private val viewModel by viewModel<PdfFilesViewModel>()

    override fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

    }

    override fun setupScreen() {
        setSupportActionBar(binding.toolbar)
        // A failure to load the back icon is only logged and the toolbar keeps whatever icon it
        // already had.
        try {
            binding.toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back, null)
        } catch (e: Exception) {
            logging.AppLogger.error(e)
        } catch (e: Error) {
            logging.AppLogger.error(e)
        }
        setTitle(R.string.on_this_device)

        // Tags that match no branch fall through the when silently, so a new adapter action does
        // nothing here until it gets a branch.
        docAdapter = PdfFilesAdapter(fileAction = { myDoc, clickedDocOn ->
            when (clickedDocOn) {


                "doc_item_clicked" -> {
                    // The whole document model goes to the viewer as an extra under
                    // "key_pdf_model".
                    startActivity(
                        createIntent(
                            this,
                            PdfViewExternalActivity::class.java,
                            "key_pdf_model" to myDoc,
                        )
                    )
                }



                "doc_delete_clicked" -> {
                    val pdfViewModel = viewModel
                    try {
                        val dialogTitle = getString(R.string.delete_doc)
                        // The delete runs only through DeleteDocAction when the user confirms; the
                        // cancel callback is empty, so dismissing leaves the list unchanged.
                        showConfirmDialog(
                            this,
                            dialogTitle,
                            getString(R.string.delete_doc_description),
                            getString(R.string.delete),
                            getString(android.R.string.cancel),
                            DeleteDocAction(myDoc, this, pdfViewModel, null),
                            {},
                        )
                    } catch (e: Exception) {
                        logging.AppLogger.error(e)
                    } catch (e: Error) {
                        logging.AppLogger.error(e)
                    }
                }

                "doc_share_clicked" -> {
                    // The title field holds the file path; a null title makes the !! below throw,
                    // and the catch only logs it, so no share sheet appears.
                    val path = myDoc.title
                    try {
                        ResumeState.enabled = false
                        val uris = ArrayList<Uri>()
                        // FileProvider turns the file into a content URI under the given
                        // authority; a path outside the provider's configured roots throws
                        // IllegalArgumentException, which is caught and logged.
                        uris.add(
                            FileProvider.getUriForFile(
                                this,
                                "pdfscanner.documentscan.camerascanner.pdfcreator.provider",
                                File(path!!),
                            )
                        )
                        val intent = Intent()
                        intent.action = "android.intent.action.SEND"
                        intent.putExtra("android.intent.extra.STREAM", uris[0])
                        // Without the read grant the receiving app could not open the content URI.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.type = "application/pdf"
                        startActivity(Intent.createChooser(intent, resources.getString(R.string.share)))
                    } catch (e: Exception) {
                        logging.AppLogger.error(e)
                    } catch (e: Error) {
                        logging.AppLogger.error(e)
                    }
                }

                "doc_rename_clicked" -> {
                    val pdfViewModel = viewModel
                    try {
                        // Same path-from-title rule as sharing; a null title ends in the catch
                        // without a dialog.
                        val path = myDoc.title!!
                        val fileName = baseName(File(path))
                        val builder = AlertDialog.Builder(this, R.style.CustomDialogTheme)
                        val dialogTitle = getString(R.string.rename)
                        builder.setTitle(dialogTitle)
                        val editText = EditText(this)
                        val layout = LinearLayout(this)
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                        ).gravity = Gravity.CENTER
                        layout.addView(editText)
                        layout.setPadding(dpToPx(22), 0, dpToPx(22), 0)
                        builder.setView(layout)
                        builder.setPositiveButton(
                            getString(R.string.rename),
                            RenameClickListener(editText, this, myDoc, pdfViewModel, null),
                        )
                        builder.setNegativeButton(
                            getString(android.R.string.cancel),
                            CancelRenameListener(this, editText, 1),
                        )
                        val dialog = builder.create()
                        // addView gave the EditText default LinearLayout params, so this is
                        // non-null; only the width is widened to fill the row.
                        val layoutParams = editText.layoutParams
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        editText.layoutParams = layoutParams
                        editText.requestFocus()
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // Forces the keyboard up so typing can start as soon as the dialog opens.
                        inputMethodManager.toggleSoftInput(
                            InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY,
                        )
                        editText.setSingleLine(true)
                        editText.setText(fileName)
                        // Puts the cursor after the prefilled name, for example at index 6 for
                        // "report".
                        editText.setSelection(editText.text.length)
                        // The keyboard's done action is also passed the dialog and the view model,
                        // so a rename can be submitted without the positive button.
                        editText.setOnEditorActionListener(
                            RenameEditorActionListener(editText, this, myDoc, pdfViewModel, null, editText, dialog)
                        )
                        dialog.show()
                    } catch (e: Exception) {
                        logging.AppLogger.error(e)
                    } catch (e: Error) {
                        logging.AppLogger.error(e)
                    }

                }

                "doc_item_long_clicked" -> {
                    // long clicks need no action on this screen
                }



            }

        }, 0
        )

        binding.rvPdf.apply {
            adapter = docAdapter
            layoutManager = LinearLayoutManager(
                this@DevicePdfFilesActivity, RecyclerView.VERTICAL, false
            )
        }
    }

    override fun loadData() {

        viewModel.stateLiveData.observe(this) {
        }

        /**
         * asks for the permission when it is not granted yet
         */
        if (!PermissionUtils.hasPermission(this)) {
            PermissionUtils.request(this, 0, 1)
        }

        // Each emission re-renders the whole list or the empty state.
        viewModel.documentsLiveData.observe(this) {
            loadDocuments(it)

        }


    }

    /**
     * Looks up each required child in a fixed order; missingId always holds the ID currently being
     * looked up, so when a lookup returns null the exception names that view. For example, if
     * app_bar is found but gp_empty is not, the message names gp_empty. The root is cast to
     * ConstraintLayout, so a layout with a different root type throws ClassCastException.
     */
    override fun inflateBinding(): DevicePdfFilesBinding {
        val view = layoutInflater.inflate(R.layout.activity_device_pdf_files, null, false)
        // id of the first required child that could not be found
        var missingId = R.id.app_bar
        val appBar = findViewInside(view, R.id.app_bar) as AppBarLayout?
        if (appBar != null) {
            missingId = R.id.gp_empty
            val gpEmpty = findViewInside(view, R.id.gp_empty) as Group?
            if (gpEmpty != null) {
                missingId = R.id.iv_empty
                val ivEmpty = findViewInside(view, R.id.iv_empty) as ImageView?
                if (ivEmpty != null) {
                    missingId = R.id.rv_pdf
                    val rvPdf = findViewInside(view, R.id.rv_pdf) as RecyclerView?
                    if (rvPdf != null) {
                        missingId = R.id.toolbar
                        val toolbar = findViewInside(view, R.id.toolbar) as Toolbar?
                        if (toolbar != null) {
                            missingId = R.id.tv_empty_title
                            val tvEmptyTitle = findViewInside(view, R.id.tv_empty_title) as TextView?
                            if (tvEmptyTitle != null) {
                                return DevicePdfFilesBinding(
                                    view as ConstraintLayout,
                                    appBar,
                                    gpEmpty,
                                    ivEmpty,
                                    rvPdf,
                                    toolbar,
                                    tvEmptyTitle,
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full "package:type/entry" name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_device_pdf_files, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search opens SearchActivity with a flag marking this screen as the origin; the method
        // still returns super's result for every item, including search.
        if (item.itemId == R.id.action_search)
            launch(
                this@DevicePdfFilesActivity,
                SearchActivity::class.java,
                "key_user_from_device_pdf_files_to_search" to true,
            )

        return super.onOptionsItemSelected(item)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 9 is handled here; an empty grantResults array, as when the request is
        // interrupted, counts as a denial and shows the toast.
        if (requestCode == 9) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionResultHandler.onGranted(this, viewModel)
            } else {
                Toast.makeText(
                    this,
                    "Permission has been denied by user",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    /**
     * Null and empty lists give the same result: the adapter is cleared, the list is hidden and
     * the empty group is shown. A non-empty list goes to the adapter's differ and swaps the
     * visibility the other way.
     */
    private fun loadDocuments(documents: List<PdfDoc>?) {

        if (null == documents) {
            docAdapter!!.emptyList()
            binding.rvPdf.visibility = View.GONE
            binding.gpEmpty.visibility = View.VISIBLE
        } else if (documents.isEmpty()) {
            docAdapter.emptyList()
            binding.rvPdf.visibility = View.GONE
            binding.gpEmpty.visibility = View.VISIBLE
        } else {
            docAdapter!!.differ.submitList(documents)
            binding.rvPdf.visibility = View.VISIBLE
            binding.gpEmpty.visibility = View.GONE
        }
    }

    companion object {

        const val NO_FLAGS = 0
    }
}
