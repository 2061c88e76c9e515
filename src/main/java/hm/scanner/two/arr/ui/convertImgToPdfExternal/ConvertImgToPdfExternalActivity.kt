/*
 * Shows only a progress indicator over an overlay while IntentImportCoroutine, given this
 * activity, runs on the background dispatcher. setupScreen clears the ad flag, logs the screen and
 * an event, sets the import title and starts ads. loadData first builds the view model, then
 * launches the coroutine in the scope from IntentUtils.lifecycleScope. pdfFile is public and is
 * not assigned in this class.
 */
package hm.scanner.two.arr.ui.convertImgToPdfExternal

import ads.AppFlags
import logging.AppLogger
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.export.AppHelper
import base.BaseActivity
import app.dispatch2.ProviderLambda
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.ActivityConvertImgToPdfExternalBinding
import coroutines.CoroutineDispatchers
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.R
import navigation.IntentUtils
import java.io.File
import app.pdfconvert.IntentImportCoroutine
import app.pdfconvert.PdfConvertViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConvertImgToPdfExternalActivity :
    BaseActivity<ActivityConvertImgToPdfExternalBinding>() {

    var pdfFile: File? = null
    val viewModel by viewModel<PdfConvertViewModel>()

    override fun inflateBinding(): ActivityConvertImgToPdfExternalBinding {
        val view = layoutInflater.inflate(R.layout.activity_convert_img_to_pdf_external, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.progressIndicator
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator)
        if (progressIndicator != null) {
            missingId = R.id.viewOverlay
            val overlay = ViewBindings.findChildViewById<View>(view, R.id.viewOverlay)
            if (overlay != null) {
                return ActivityConvertImgToPdfExternalBinding(
                    view as ConstraintLayout,
                    progressIndicator,
                    overlay,
                    0
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupScreen() {
        // Cleared each time this screen is set up, whatever value an earlier screen left.
        AppFlags.adShowing = false
        val logger = AppLogger.logger
        logger.logScreen("OW_Import_Screen")
        // The event name is the literal sentence given, so that text is exactly what the logger
        // records.
        logger.logEvent("Will be logged when user choose images from device")
        setTitle(R.string.import_images)
        AppHelper.initAds(this, ProviderLambda(this, 16))
    }


    override fun setupListeners() {

    }

    override fun loadData() {
        // Made here on the main thread: the conversion reads it from a background thread.
        viewModel
        DocumentHelper.launch(
            IntentUtils.lifecycleScope(this),
            CoroutineDispatchers.background,
            0,
            IntentImportCoroutine(this),
            2
        )
    }

}
