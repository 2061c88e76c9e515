package hm.scanner.two.arr.ui.pdfViewInternal

import G4.n1_2
import M9.AppLogger
import N7.ViewerViewModel
import O7.CloudDocRepository
import P8.CoroutineDispatchers
import R1.AdUtils
import R1.BannerSizeType
import T7.AdHolder
import W2.BatchCroppingUtils
import W7.AppHelper
import W7.AppsFlyerTracker
import X1.b_2
import X1.c_2
import X1.d_2
import X1.e_2
import X1.f_2
import X1.g_2
import X1.h_2
import Y7.showNativeAd
import Z7.a_2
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import b8.BaseActivity
import com.github.barteksc.pdfviewer.PDFView
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import u3.hide
import u3.show
import app.pdf.helpers.DocumentHelper
import app.databinding.PdfViewInternalBinding

@Suppress("DEPRECATION")
class PdfViewInternalActivity : BaseActivity<PdfViewInternalBinding>(), e_2, d_2,
    f_2, b_2,
    c_2, g_2, h_2 {

    private var document: Document? = null
    private val viewModel: CloudDocRepository by viewModel()
    private val adsViewModel: ViewerViewModel by viewModel()
    private var attachedContext: Context? = null
    private val prefs: SharedPreferences by inject()

    /**
     * The picked URI is written with the current PDF only when both the URI and the document path
     * are non-null.
     */
    private val documentPicker = registerForActivityResult(
        f.c_2()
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

    private var firstRun = true
    private var created = false
    private var resumed = false
    private var pendingExit = false

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Request code 13 is the only request handled here. Other results go straight to
                // the superclass.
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

    override fun attachBaseContext(newBase: Context) {
        attachedContext = newBase
        super.attachBaseContext(newBase)
    }

    override fun d(t: Throwable?) {
    }

    override fun h() {
    }

    /**
     * The last viewed page is saved under the PDF path as key. loadContent reads it back with 0 as
     * the default when the file is reopened.
     */
    override fun i(page: Int) {
        DocumentHelper.launchSuspendCoroutine(
            lifecycleScope = lifecycleScope,
            dispatcher = CoroutineDispatchers.main
        ) {
            viewModel.currentPage = page
            document?.pdfPath?.let { prefs.edit().putInt(it, page).apply() }
        }
    }

    /**
     * When loading finishes, the view jumps to the saved page. DEFAULT_PAGE is 0, so a negative
     * page is never passed to the view.
     */
    override fun n(pageCount: Int) {
        binding.progressLoading.hide()
        if (viewModel.currentPage >= DEFAULT_PAGE) {
            binding.pdfView.n(viewModel.currentPage)
        }
    }

    /**
     * While the ad loading overlay is visible, back presses are ignored so the ad flow cannot be
     * started twice.
     */
    override fun onBackPressed() {
        if (binding.ilAdLoading.root.visibility == View.VISIBLE) return
        // canClick is a shared flag reset after 1000 ms, so repeated back presses within one
        // second are dropped.
        if (BatchCroppingUtils.canClick) {
            BatchCroppingUtils.canClick = false
            Handler(Looper.getMainLooper()).postDelayed({
                BatchCroppingUtils.canClick = true
            }, 1000)
            // created is set in onCreate and never cleared, so this branch runs for any activity
            // that has been created.
            if (firstRun || created) {
                AdHolder.interAd?.takeIf { it.isLoaded() }?.let {
                    if (showInterAd) {
                        AdUtils.setAoaDisabled(this, true)
                        binding.ilAdLoading.root.visibility = View.VISIBLE
                        binding.group.hide()
                        // The ad is shown after 1500 ms only if the activity is still in the
                        // foreground. Otherwise pendingExit hands the ad and the exit over to
                        // onResume.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (resumed) {
                                AdHolder.interAd?.showAd(this, "russian_region_scanner")
                            } else {
                                pendingExit = true
                            }
                        }, 1500)
                        // This finish runs 500 ms after the ad attempt whether or not the ad was
                        // shown, so the viewer always closes on this path.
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
        // The native ad is shown only outside the region tested here.
        if (AdUtils.isRussianRegion("russian_region_scanner").not()) showNativeAd(adsViewModel)
    }

    override fun onError(t: Throwable?) {
        // Any exception from showing the toast or hiding the progress bar is ignored.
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
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        firstRun = false
        resumed = true
        // This completes a back press whose ad delay ran out while the activity was paused.
        if (pendingExit) {
            AdHolder.interAd?.showAd(this, "russian_region_scanner")
            finish()
        }
        // Both delays match, so the overlay disappears and the content group reappears together
        // 800 ms after each resume.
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

    override fun loadContent() {
        if (AdUtils.isPremium(this).not()) {
            AdHolder.adSettings.observe(this) {
                // Inside the tested region, the configured top ad id is replaced rather than used.
                AdUtils.setTopAdId(if (AdUtils.isRussianRegion("russian_region_scanner").not()) it.topAdId else "")
            }
        }
        if (AdUtils.isPremium(this).not()) {
            // Inside the tested region, an inline banner is loaded directly. Elsewhere, the banner
            // follows the observed settings, and premium is checked again on each update.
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
                viewModel.repository.observeDocument(document!!.docId).observe(this@PdfViewInternalActivity) { document ->
                    if (document != null) {
                        document.docId.let { docId ->
                            viewModel.updateView(docId)
                        }
                    }
                }

                binding.progressLoading.show()
                val existingFile = File(document!!.pdfPath!!)
                // A file of 100 bytes or less is treated the same as a missing file, and a toast
                // is shown instead of rendering.
                if (existingFile.isFile && existingFile.length() > 100) {
                    // Restored before the configurator is built, so startPage holds the saved
                    // page, for example 5 after a reader left off on page 5.
                    viewModel.currentPage = prefs.getInt(document!!.pdfPath!!, 0)
                    val pdfView: PDFView? = binding.pdfView
                    val startPage = viewModel.currentPage
                    if (pdfView != null) {
                        try {
                            pdfView.s()
                            if (pdfView.n) {
                                // Open the file at the last viewed page with this activity as every listener
                                val configurator = V1.f_2(pdfView, n1_2(existingFile, 18))
                                configurator.b = true
                                configurator.p = false
                                configurator.c = true
                                configurator.o = startPage
                                configurator.d = this@PdfViewInternalActivity
                                configurator.f = this@PdfViewInternalActivity
                                configurator.g = this@PdfViewInternalActivity
                                configurator.i = this@PdfViewInternalActivity
                                configurator.j = this@PdfViewInternalActivity
                                configurator.h = this@PdfViewInternalActivity
                                configurator.m = this@PdfViewInternalActivity
                                configurator.k = this@PdfViewInternalActivity
                                configurator.q = false
                                configurator.r = null
                                configurator.s = a_2(this@PdfViewInternalActivity)
                                configurator.t = true
                                configurator.u = 2
                                configurator.a()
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
        // Below API 26 this label is replaced with the view as image text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) binding.tvView5.text =
            getString(R.string.view_as_image)
        // Swallows clicks while the ad loading overlay is shown
        binding.ilAdLoading.root.setOnClickListener { }
        binding.tvView5.setOnClickListener {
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
            val docName = "${document?.title}.pdf"
            documentPicker.launch(docName)
        }
    }

    override fun setupToolbar() {
        AppsFlyerTracker.trackEvent(this, "af_view_pdf", "Pdf Viewing Internal file")
        setSupportActionBar(binding.toolbar)
        // Decided once here. onBackPressed reads it to choose between the interstitial and a plain
        // back.
        showInterAd = AppHelper.shouldShowInterstitial()

        try {
            val toolbar = binding.toolbar
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)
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
     * Defaults to true until setupToolbar assigns the real value.
     */
    private var showInterAd = true
}
