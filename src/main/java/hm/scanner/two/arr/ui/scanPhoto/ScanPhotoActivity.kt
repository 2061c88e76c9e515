package hm.scanner.two.arr.ui.scanPhoto

import ads.AdUtils
import app.documents.DocumentsViewModel
import base.BaseActivity
import app.databinding.ScanPhotoBinding
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.c_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import hm.scanner.two.arr.data.models.Document
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanPhotoActivity : BaseActivity() {

    var isRotated: Boolean = false
    var photoFile: File? = null
    var isSaved: Boolean = false
    var isCropped: Boolean = false
    var isProcessing: Boolean = false
    var document: Document? = null

    private val viewModel : DocumentsViewModel by viewModel()

    var scannedPages = ArrayList<Any>()

    override fun setupViews() {
        // AOA is switched off for this screen before page processing starts.
        AdUtils.setAoaDisabled(this,true)
        // processPages runs on the IO dispatcher, off the main thread, and lifecycleScope cancels
        // it when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.processPages(this@ScanPhotoActivity)
        }
    }

    companion object {
        const val REQUEST_CODE: Int = 0
    }

    override fun onStartSetup() {
       
    }

    override fun initObservers() {
    }

    override fun createBinding(): ViewBinding {
        // Each child is checked in turn. missingId is set before each lookup, so the exception
        // names the first view not found. The toolbar and the first TextView are only checked;
        // they are not passed to the binding.
        val view = layoutInflater.inflate(2131558442, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131362074
        val progressIndicator = c_2.R(2131362074, view) as CircularProgressIndicator?
        if (progressIndicator != null) {
            missingId = 2131362878
            if (c_2.R(2131362878, view) as Toolbar? != null) {
                missingId = 2131362946
                if (c_2.R(2131362946, view) as TextView? != null) {
                    missingId = 2131362947
                    val textView = c_2.R(2131362947, view) as TextView?
                    if (textView != null) {
                        return ScanPhotoBinding(view as ConstraintLayout, progressIndicator, textView)
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
