/*
 * Shows a PDF document passed in the intent, reopens it at the page last saved for its path, and
 * offers rename, print, open-as-image and save-a-copy actions. loadData reads the Document extra
 * and configures the PDFView with this activity as its load, error, render, page-change and
 * page-error listener. onPageChanged stores each page in viewModel.currentPage and in prefs keyed
 * by pdfPath, and loadComplete jumps back to that page. Back navigation may show an interstitial
 * behind a loading overlay, coordinated through the firstRun, created, resumed and pendingExit
 * flags across lifecycle callbacks.
 */
package hm.scanner.two.arr.ui.pdfViewInternal

import logging.AppLogger
import app.pdf2.ViewerViewModel
import app.pdfviewer.actions.CloudDocRepository
import kotlinx.coroutines.Dispatchers
import ads.AdUtils
import ads.BannerSizeType
import interstitial.AdHolder
import utils.BatchCroppingUtils
import app.export.AppHelper
import app.export.AppsFlyerTracker
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.listener.OnRenderListener
import nativeads.showNativeAd
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.github.barteksc.pdfviewer.PDFView
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import extensions.hide
import extensions.show
import app.pdf.helpers.DocumentHelper
import app.databinding.PdfViewInternalBinding

@Suppress("DEPRECATION")
class PdfViewInternalActivity : BaseActivity<PdfViewInternalBinding>(), OnPageErrorListener, OnPageChangeListener,
    OnRenderListener, OnErrorListener,
    OnLoadCompleteListener {

    /**
     * Set only in loadData from the "key_document" extra; the rename, print and dialog handlers
     * dereference it with !!, so they assume the extra was present.
     */
    private var document: Document? = null
    private val viewModel: CloudDocRepository by viewModel()
    private val adsViewModel: ViewerViewModel by viewModel()
    private var attachedContext: Context? = null
    private val prefs: SharedPreferences by inject()

    /**
     * Launcher used by tvView4: once the user picks a destination, the PDF at pdfPath is handed to
     * DocumentHelper with the chosen uri; a null uri (cancelled picker) or a missing path does
     * nothing.
     */
    private val documentPicker = registerForActivityResult(
        ActivityResultContracts.CreateDocument()
    ) { uri ->
        uri?.let {
            document?.pdfPath?.let { path ->
                DocumentHelper.launchDocumentCoroutine(
                    this, it,
                    path
                )
            }
        }
    }

    /**
     * Cleared on the first onResume; with created it gates the interstitial branch of
     * onBackPressed.
     */
    private var firstRun = true
    /**
     * Set in onCreate and not reset in this class, so the gate in onBackPressed passes once
     * onCreate has run.
     */
    private var created = false
    /**
     * True between onResume and onPause, so the delayed ad step can tell whether the activity is
     * in the foreground.
     */
    private var resumed = false
    /**
     * Set when the delayed ad step fires while paused; onResume then shows the ad and finishes.
     */
    private var pendingExit = false

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Only request code 13 with RESULT_OK and a non-null data uri exports the document's PDF to
     * that uri; super is called in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 13) {
                    val uri = data.data
                    if (uri != null) {
                        DocumentHelper.launchDocumentCoroutine(this, uri, document?.pdfPath)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Keeps the base context before super attaches it.
     */
    override fun attachBaseContext(newBase: Context) {
        attachedContext = newBase
        super.attachBaseContext(newBase)
    }

    override fun onPageError(page: Int, t: Throwable?) {
    }

    override fun onInitiallyRendered(nbPages: Int) {
    }

    /**
     * Runs on the main dispatcher in lifecycleScope, and the key is the file path, so each file
     * remembers its own page: leaving a file on page 4 stores 4, and the next loadData passes 4 as
     * the default page.
     */
    override fun onPageChanged(page: Int, pageCount: Int) {
        DocumentHelper.launchSuspendCoroutine(
            lifecycleScope = lifecycleScope,
            dispatcher = Dispatchers.Main
        ) {
            viewModel.currentPage = page
            document?.pdfPath?.let { prefs.edit().putInt(it, page).apply() }
        }
    }

    override fun loadComplete(pageCount: Int) {
        binding.progressLoading.hide()
        // DEFAULT_PAGE is 0, so any non-negative stored page passes, including 0.
        if (viewModel.currentPage >= DEFAULT_PAGE) {
            binding.pdfView.jumpTo(viewModel.currentPage)
        }
    }

    /**
     * Ignored while the ad overlay is visible. canClick debounces presses: the first press sets it
     * false for 1000 ms and presses in that window do nothing. With a loaded interstitial and
     * showInterAd, app-open ads are disabled and the overlay is shown; at 1500 ms the ad is shown
     * if resumed, otherwise pendingExit is set, and at 2000 ms the overlay is hidden and the
     * activity finishes. In the other cases the default back handling runs.
     */
    override fun onBackPressed() {
        if (binding.ilAdLoading.root.visibility == View.VISIBLE) return
        if (BatchCroppingUtils.canClick) {
            BatchCroppingUtils.canClick = false
            Handler(Looper.getMainLooper()).postDelayed({
                BatchCroppingUtils.canClick = true
            }, 1000)
            if (firstRun || created) {
                AdHolder.interAd?.takeIf { it.isLoaded() }?.let {
                    if (showInterAd) {
                        AdUtils.setAoaDisabled(this, true)
                        binding.ilAdLoading.root.visibility = View.VISIBLE
                        binding.group.hide()
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (resumed) {
                                AdHolder.interAd?.showAd(this, "russian_region_scanner")
                            } else {
                                pendingExit = true
                            }
                        }, 1500)
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.ilAdLoading.root.visibility = View.GONE
                            finish()
                        }, 2000)
                    } else {
                        super.onBackPressed()
                    }
                } ?: super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
    }

    override fun inflateBinding(): PdfViewInternalBinding {
        return PdfViewInternalBinding.inflate(layoutInflater)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.internal_pdf_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and only when AdUtils.isRussianRegion returns false for this
        // key.
        if (AdUtils.isRussianRegion("russian_region_scanner").not()) showNativeAd(this, adsViewModel)
    }

    /**
     * Load failures show the library's message in a toast; any exception thrown while doing so is
     * swallowed.
     */
    override fun onError(t: Throwable?) {
        try {
            Toast.makeText(this@PdfViewInternalActivity, t?.localizedMessage, Toast.LENGTH_LONG)
                .show()
            binding.progressLoading.hide()
        } catch (_: Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_rename -> {
                // isActionBlocked comes from the base class; document!! throws if no document
                // extra was given.
                if (isActionBlocked().not()) DocumentHelper.showRenameDocumentDialog(
                    this,
                    document!!,
                    viewModel,
                    null
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the pending 1500 ms ad step in onBackPressed defer to pendingExit.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        firstRun = false
        resumed = true
        // Completes a back press whose ad step fired while the activity was paused.
        if (pendingExit) {
            AdHolder.interAd?.showAd(this, "russian_region_scanner")
            finish()
        }
        // Both 800 ms posts undo what onBackPressed hid, so returning from an ad restores the
        // screen.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.ilAdLoading.root.visibility = View.GONE
        }, 800)
        Handler(Looper.getMainLooper()).postDelayed({
            binding.group.show()
        }, 800)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun loadData() {
        // For non-premium users, the top ad id comes from the ad settings, or is empty when
        // isRussianRegion is true.
        if (AdUtils.isPremium(this).not()) {
            AdHolder.adSettings.observe(this) {
                AdUtils.setTopAdId(if (AdUtils.isRussianRegion("russian_region_scanner").not()) it.topAdId else "")
            }
        }
        if (AdUtils.isPremium(this).not()) {
            // That region loads an inline banner directly; others show the repository banner
            // whenever it reports show and the user is still not premium.
            if (AdUtils.isRussianRegion("russian_region_scanner")) AdUtils.loadBanner(binding.flAd, BannerSizeType.INLINE)
            else {
                adsViewModel.adRepository.bannerAd.observe(this) {
                    if (it.show && AdUtils.isPremium(this).not()) {
                        AdUtils.showBanner(binding.flAd, it)
                    }
                }
            }
        }
        intent.extras?.let {
            val parcelable = it.getParcelable<Document>("key_document")
            if (parcelable != null) {
                document = parcelable
                // Each emission for this docId calls updateView with the id; null emissions are
                // skipped.
                viewModel.repository.observeDocument(document!!.docId).observe(this@PdfViewInternalActivity) { document ->
                    if (document != null) {
                        (document as Document).docId.let { docId ->
                            viewModel.updateView(docId)
                        }
                    }
                }

                binding.progressLoading.show()
                val existingFile = File(document!!.pdfPath!!)
                // Files of 100 bytes or fewer count as missing and get the not-found toast.
                if (existingFile.isFile && existingFile.length() > 100) {
                    // Defaults to page 0 when nothing was saved for this path.
                    viewModel.currentPage = prefs.getInt(document!!.pdfPath!!, 0)
                    val pdfView: PDFView? = binding.pdfView
                    val startPage = viewModel.currentPage
                    if (pdfView != null) {
                        try {
                            // Recycles the view first so a previously loaded document is released;
                            // the new file only loads if the view reports recycled. Both Exception
                            // and Error are logged instead of crashing.
                            pdfView.recycle()
                            if (pdfView.isRecycled) {
                                // Open the file at the last viewed page with this activity as every listener
                                val configurator = pdfView.fromFile(existingFile)
                                configurator.enableSwipe(true)
                                configurator.swipeHorizontal(false)
                                configurator.enableDoubletap(true)
                                configurator.defaultPage(startPage)
                                configurator.onLoad(this@PdfViewInternalActivity)
                                configurator.onError(this@PdfViewInternalActivity)
                                configurator.onRender(this@PdfViewInternalActivity)
                                configurator.onPageChange(this@PdfViewInternalActivity)
                                configurator.onPageError(this@PdfViewInternalActivity)
                                configurator.enableAnnotationRendering(false)
                                configurator.password(null)
                                configurator.scrollHandle(DefaultScrollHandle(this@PdfViewInternalActivity))
                                configurator.enableAntialiasing(true)
                                configurator.spacing(2)
                                configurator.load()
                            }
                        } catch (e: Exception) {
                            AppLogger.logger.e(e)
                        } catch (e: Error) {
                            AppLogger.logger.e(e)
                        }
                    }
                } else {
                    Toast.makeText(
                        this, getString(R.string.sorry_no_file_found), Toast.LENGTH_SHORT
                    ).show()
                    binding.progressLoading.hide()
                }
            }
        }
    }

    override fun setupListeners() {
        // Below Android O, tvView5 gets the view-as-image label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) binding.tvView5.text =
            getString(R.string.view_as_image)
        // Swallows clicks while the ad loading overlay is shown
        binding.ilAdLoading.root.setOnClickListener { }
        binding.tvView5.setOnClickListener {
            // Opens the document as an image at the page currently shown.
            document?.let { DocumentHelper.openAsImage(this, it, viewModel.currentPage) }
        }
        binding.tvView6.setOnClickListener {
            if (isActionBlocked().not()) DocumentHelper.showRenameDocumentDialog(
                this,
                document!!,
                viewModel,
                null
            )
        }
        binding.tvModify.setOnClickListener {
            DocumentHelper.printPdf(this, document!!.pdfPath)
        }
        binding.tvView4.setOnClickListener {
            // Suggests the document title plus ".pdf" as the file name for the create-document
            // picker.
            val docName = "${document?.title}.pdf"
            documentPicker.launch(docName)
        }
    }

    override fun setupScreen() {
        // Records a view event each time the screen is set up.
        AppsFlyerTracker.trackEvent(this, "af_view_pdf", "Pdf Viewing Internal file")
        setSupportActionBar(binding.toolbar)
        // Decided once here and read by onBackPressed.
        showInterAd = AppHelper.shouldShowInterstitial()

        try {
            val toolbar = binding.toolbar
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)
            // Routes the toolbar arrow through onBackPressed so the same debounce and ad logic
            // applies.
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        } catch (e: Exception) {
            AppLogger.logger.e(e)
        } catch (e: Error) {
            AppLogger.logger.e(e)
        }

        binding.tvModify.show()
    }

    /**
     * Starts true but is overwritten in setupScreen.
     */
    private var showInterAd = true
}
