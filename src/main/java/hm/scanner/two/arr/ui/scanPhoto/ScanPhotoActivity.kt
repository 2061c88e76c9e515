/*
 * Runs the photo scan screen. setupScreen calls AdUtils.setAoaDisabled with true and creates the
 * view model. It then starts ProcessPagesLambda on the IO dispatcher inside lifecycleScope, so
 * that work is cancelled when the activity's lifecycle is destroyed. ProcessPagesLambda is given
 * the activity itself, so the public fields below can be reached from it. inflateBinding builds
 * the view binding by hand from the layout and fails at once when a required child view is absent.
 */
package hm.scanner.two.arr.ui.scanPhoto

import ads.AdUtils
import app.scanphoto.ScanViewModel
import app.scanphoto.ProcessPagesLambda
import base.BaseActivity
import app.databinding.ScanPhotoBinding
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import android.view.View
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import hm.scanner.two.arr.R

class ScanPhotoActivity : BaseActivity<ScanPhotoBinding>() {

    var isRotated: Boolean = false
    var photoFile: File? = null
    var isSaved: Boolean = false
    @JvmField var isCropped: Boolean = false
    @JvmField var isProcessing: Boolean = false
    @JvmField var document: Document? = null

    val viewModel : ScanViewModel by viewModel()

    var scannedPages = ArrayList<Page>()

    override fun setupScreen() {
        AdUtils.setAoaDisabled(this,true)
        // The view model is made here on the main thread; it cannot be made on the IO thread below.
        viewModel
        lifecycleScope.launch(Dispatchers.IO) {
            ProcessPagesLambda(this@ScanPhotoActivity).invokeSuspend()
        }
    }

    companion object {
        const val REQUEST_CODE: Int = 0
    }

    override fun loadData() {
       
    }

    override fun setupListeners() {
    }

    /**
     * Checks progressIndicator, toolbarScanPhoto, tvScanTitle and textView in that order, moving
     * missingId forward before each lookup so the exception names the first view that is absent.
     * For example, if only tvScanTitle is missing, the message carries that id's resource name.
     * The toolbar and the title are required but are not kept in the binding.
     */
    override fun inflateBinding(): ScanPhotoBinding {
        val view = layoutInflater.inflate(R.layout.activity_scan_photo, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.progressIndicator
        val progressIndicator = ViewBindings.findChildViewById<View>(view, R.id.progressIndicator) as CircularProgressIndicator?
        if (progressIndicator != null) {
            missingId = R.id.toolbarScanPhoto
            if (ViewBindings.findChildViewById<View>(view, R.id.toolbarScanPhoto) as Toolbar? != null) {
                missingId = R.id.tvScanTitle
                if (ViewBindings.findChildViewById<View>(view, R.id.tvScanTitle) as TextView? != null) {
                    missingId = R.id.textView
                    val textView = ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?
                    if (textView != null) {
                        // The cast throws if the layout root is not a ConstraintLayout.
                        return ScanPhotoBinding(view as ConstraintLayout, progressIndicator, textView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
