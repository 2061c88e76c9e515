/*
 * Displays a PDF that another app hands over as the intent's data URI, reading the viewer state
 * from and writing it to `ViewerViewModel`. `loadData` reads the URI, sets the toolbar title from
 * its path and restores the last page saved under the URI string in `SharedPreferences`. It then
 * passes the URI to `configurePdfViewOutside`. After that, the listener callbacks implemented here
 * (`savePage`, `restorePage`, `setViewMode`, `toggleFullscreen`, `onError`) keep
 * `viewModel.currentPage` and `viewModel.hasMore` in step with the screen. The share and info menu
 * items stay hidden until `setViewMode` runs.
 */
package hm.scanner.two.arr.ui.pdfViewOutSideApp

import listeners.ConfigChangeListener
import listeners.ContentLoadListener
import listeners.ErrorListener
import listeners.FullscreenToggleListener
import listeners.OnLoadErrorListener
import listeners.OnPageCountListener
import listeners.PageSelectListener
import listeners.PdfLoadListener
import listeners.ViewModeListener
import ads.AdUtils
import ads.BannerSizeType
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfPasswordException
import com.shockwave.pdfium.PdfiumCore
import app.databinding.ActivityPdfBinding
import app.databinding.SheetPdfViewerBinding as ConstraintBinding
import extensions.hide
import extensions.show
import fileutils.fileName
import helpers.configurePdfViewOutside
import helpers.goToSignatureOutside
import helpers.setDialogNightModeOutside
import helpers.setViewModeOutside
import helpers.shareFileOutside
import helpers.showFullInfoDialogOutside
import helpers.showGoToPageDialogOutside
import helpers.showRenameDialogOutside
import hm.scanner.two.arr.MyApplication
import hm.scanner.two.arr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import nativeads.showNativeAd
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import systembars.hideSystemBars
import systembars.showSystemBars
import app.export.ActivityUtils
import app.export.AppsFlyerTracker
import app.export.ShareMode
import utils.formatFileSize
import viewer.FileRepository
import app.pdf2.ViewerViewModel
import java.io.File

/**
 * Implements the viewer's callback interfaces itself, so helpers such as `setViewModeOutside`
 * receive `this` as their listener rather than a separate object.
 */
class PdfViewOutSideActivity : BaseActivity<ActivityPdfBinding>(), PageSelectListener, OnPageCountListener, ViewModeListener,
    OnLoadErrorListener, FullscreenToggleListener, ConfigChangeListener, PdfLoadListener, ContentLoadListener, ErrorListener {

    /**
     * Taken from `Uri.path` without going through a content resolver, so the share and size code
     * treat that path string directly as a `File`.
     */
    var filePath: String? = null
    var uri: Uri? = null
    private var fileName: String? = null
    /**
     * Both are filled in `setupScreen` and read with `!!` in the info sheet, so `setupScreen` must
     * run before `menu_info` is handled.
     */
    var textColorLight: Int? = null
    var textColorDark: Int? = null

    /**
     * Assigned before `super.attachBaseContext`, so it is set before any later lifecycle callback
     * reads it.
     */
    private lateinit var baseContext: Context
    /**
     * Both items are looked up and hidden in `onPrepareOptionsMenu`, and they only become visible
     * again when `setViewMode` runs.
     */
    private var fileMenuItem: MenuItem? = null
    private var infoMenuItem: MenuItem? = null
    lateinit var docDir: File
    private var pdfDocument: PdfDocument? = null
    private lateinit var pdfiumCore: PdfiumCore
    private lateinit var picsDir: File
    private var parcelFileDescriptor: ParcelFileDescriptor? = null
    lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Toggled between 0 and 1 by the fab. In mode 1 the info sheet hides its paging, continuous
     * and go-to-page options.
     */
    @JvmField var viewMode = 1

    private val sharedPreferences: SharedPreferences by inject<SharedPreferences>()

    private val fileRepository by inject<FileRepository>()

    val viewModel by viewModel<ViewerViewModel>()

    override fun attachBaseContext(newBase: Context) {
        baseContext = newBase
        super.attachBaseContext(newBase)
    }

    /**
     * Runs tracking, back handling, directory creation and ad setup before the URI check, so all
     * of these happen even when no PDF is supplied.
     */
    override fun loadData() {

        AppsFlyerTracker.trackEvent(this, "af_view_pdf", "Pdf Viewing OpenWith")
        AppLogger.logger.logEvent("OW_Impt_Pdf_Open")
        AppLogger.logger.log("Will be logged upon when user opens a pdf using open with or share intent and pdf open screen appears")

        // Enabled from the start, so Back always closes this screen instead of falling through to
        // other callbacks.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        val dir = File("${this.filesDir}/PDF Scanner/.doc")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        this.docDir = dir

        // Premium users get no ads at all. Otherwise the Russian region gets an inline banner, and
        // every other region gets a native ad each time the repository's native-ad LiveData emits.
        if (!AdUtils.isPremium(this)) {
            if (AdUtils.isRussianRegion("russian_region_scanner")) {
                AdUtils.loadBannerAd(binding.flAd, BannerSizeType.INLINE)
            } else {
                viewModel.repo.nativeAd.observe(this) {
                    showNativeAd(this, viewModel)
                }
            }
        }

        // With no intent data the method returns here, so no page is restored, the viewer is not
        // configured and `pdfiumCore` stays uninitialised.
        this.uri = intent.data ?: return
        // Any failure while deriving the path or name is swallowed, which leaves the default title
        // in place.
        try {
            filePath = uri?.path
            fileName = filePath?.let {
                File(it).fileName()
            }
            fileName?.let {
                supportActionBar?.title = it
            }
        } catch (ex: Exception) {
        } catch (ex: Error) {
        }

        // The key is the full URI string with a default of 0. For example, after `savePage(5)` for
        // a given URI, reopening that same URI starts at page 5.
        viewModel.currentPage = sharedPreferences.getInt(uri.toString(), 0)

        uri?.let {
            configurePdfViewOutside(it, viewModel, binding.pdfViewOutside)
        }

        pdfiumCore = PdfiumCore(this)
        MyApplication.adState = ShareMode.EXTERNAL_VIEW_MAIN
    }


    override fun inflateBinding(): ActivityPdfBinding {
        return ActivityPdfBinding.inflate(layoutInflater)
    }

    override fun restorePage() {
        binding.pdfViewOutside.jumpTo(viewModel.currentPage)
    }

    /**
     * Besides changing the mode, this reveals the menu items hidden in `onPrepareOptionsMenu`. The
     * jump is skipped for a negative page.
     */
    override fun setViewMode(mode: Int) {
        fileMenuItem?.isVisible = true
        infoMenuItem?.isVisible = true
        viewMode = mode
        if (viewModel.currentPage >= 0) {
            binding.pdfViewOutside.jumpTo(viewModel.currentPage)
        }
    }

    override fun logError(error: Throwable) {
        AppLogger.logger.log(error)
    }

    /**
     * `hasMore == true` means fullscreen: the app bar, the system bars and the fab are hidden.
     * Each call flips the flag and applies the opposite state.
     */
    override fun toggleFullscreen() {
        if (viewModel.hasMore) {
            binding.appBar.show()
            viewModel.hasMore = false
            window.showSystemBars(binding.clPdfViewExternal)
            binding.fab.show()
        } else {
            binding.appBar.hide()
            viewModel.hasMore = true
            window.hideSystemBars(binding.clPdfViewExternal)
            binding.fab.hide()
        }
    }

    /**
     * The in-memory page updates at once, while the preference write runs on the IO dispatcher
     * within the activity's lifecycle scope.
     */
    override fun savePage(page: Int) {
        viewModel.currentPage = page
        lifecycleScope.launch(Dispatchers.IO) {
            sharedPreferences.edit().putInt(uri.toString(), page).apply()
        }
    }

    /**
     * Runs every time the menu is prepared, so re-preparing the menu hides both items again until
     * `setViewMode` is called.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        fileMenuItem = menu?.findItem(R.id.menu_delete)
        infoMenuItem = menu?.findItem(R.id.menu_info)
        fileMenuItem?.isVisible = false
        infoMenuItem?.isVisible = false
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Stores the flipped mode in `viewModel.repo.viewMode` and recreates the activity. The
     * `viewMode` field of the new instance starts at 1 again unless `setViewMode` is called.
     */
    override fun setupListeners() {
        binding.fab.setOnClickListener {
            if (viewMode == 0) {
                viewModel.repo.viewMode = 1
                setViewMode(1)
                this.recreate()

            } else {
                viewModel.repo.viewMode = 0
                setViewMode(0)
                this.recreate()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The counter reset runs in `GlobalScope` so it is not cancelled together with this activity's
     * scope, and it only happens when `MyApplication.aoaShown` is false.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!AdUtils.isRussianRegion("russian_region_scanner")) {
            showNativeAd(this, viewModel)
        }
        if (!MyApplication.aoaShown) {
            GlobalScope.launch(Dispatchers.IO) {
                ActivityUtils.clearCounters(this@PdfViewOutSideActivity)
            }
        }
    }

    /**
     * Disables the app-open ad for this screen and applies the system-bar state that matches the
     * current `hasMore` flag.
     */
    override fun setupScreen() {
        AdUtils.setAoaDisabled(this, true)

        if (viewModel.hasMore) {
            window.hideSystemBars(binding.clPdfViewExternal)
        } else {
            window.showSystemBars(binding.clPdfViewExternal)
        }

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        setTitle(R.string.string_pdf_viewer)
        binding.toolbar.inflateMenu(R.menu.menu_share)

        textColorLight = ContextCompat.getColor(this, R.color.textColorLightPrimary)
        textColorDark = ContextCompat.getColor(this, R.color.textColorDarkPrimary)

        // Mirrors the `.doc` directory created in `loadData`: the folder is created when it is
        // missing and kept in `picsDir`.
        val dir = File("${this.filesDir}/PDF Scanner/.pics")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        this.picsDir = dir
    }

    /**
     * A `PdfPasswordException` opens `showRenameDialogOutside` with the URI and viewer. Any other
     * error shows its message, or an empty string, in a toast. Exceptions thrown while handling
     * the error are ignored.
     */
    override fun onError(e: Throwable?) {
        try {
            AppLogger.logger.log(e?.localizedMessage.toString())
            if (e is PdfPasswordException) {
                showRenameDialogOutside(
                    uri,
                    viewModel,
                    binding.pdfViewOutside
                )
            } else {
                Toast.makeText(
                    this,
                    e?.localizedMessage ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (ex: Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Despite the item id, this branch shares the file. `isClickBlocked` guards against
            // repeated taps, and both `Exception` and `Error` are logged instead of being
            // rethrown.
            R.id.menu_delete -> {
                if (!isClickBlocked()) {
                    try {
                        if (filePath != null) {
                            val file = File(filePath!!).absoluteFile
                            shareFileOutside(file)
                        } else {
                            Toast.makeText(this, "file path is empty", Toast.LENGTH_SHORT).show()
                        }
                    } catch (ex: Exception) {
                        AppLogger.logger.log(ex)
                    } catch (ex: Error) {
                        AppLogger.logger.log(ex)
                    }
                }
            }

            R.id.menu_info -> {
                if (!isClickBlocked()) {
                    // A new sheet and binding are inflated on every tap, so no listener or state
                    // carries over between openings.
                    val bottomSheetBinding = ConstraintBinding.inflate(layoutInflater)
                    val bottomSheetDialog = BottomSheetDialog(this)
                    bottomSheetDialog.dismissWithAnimation = true
                    bottomSheetDialog.setContentView(bottomSheetBinding.root)

                    if (viewMode == 1) {
                        bottomSheetBinding.tvPageByPage.hide()
                        bottomSheetBinding.tvContPages.hide()
                        bottomSheetBinding.tvGoToPage.hide()
                    }

                    // `fileName` is only non-null when `filePath` was non-null, which is why
                    // `filePath!!` is reached only in that case. The byte length is turned into a
                    // string before `formatFileSize` is applied.
                    if (!fileName.isNullOrEmpty()) {
                        bottomSheetBinding.ninthText.text = fileName
                        val size = File(filePath!!).length().toString().formatFileSize()
                        bottomSheetBinding.secondText.text = size
                    }

                    // The dark colour marks the option that is not active. In continuous mode
                    // `tvPageByPage` is shown dark and `tvContPages` light, and the other way
                    // round otherwise.
                    if (viewModel.isContinuous()) {
                        bottomSheetBinding.tvPageByPage.setTextColor(textColorDark!!)
                        bottomSheetBinding.tvContPages.setTextColor(textColorLight!!)
                    } else {
                        bottomSheetBinding.tvPageByPage.setTextColor(textColorLight!!)
                        bottomSheetBinding.tvContPages.setTextColor(textColorDark!!)
                    }

                    // The switch reflects the stored `key_night_mode_view` flag, which is false
                    // when the key is absent.
                    bottomSheetBinding.dividerView.isChecked =
                        viewModel.repo.preferences.sharedPreferences.getBoolean("key_night_mode_view", false)

                    bottomSheetBinding.tvPageByPage.setOnClickListener {
                        setViewModeOutside(
                            viewModeListener = this,
                            verticalText = bottomSheetBinding.tvContPages,
                            horizontalText = bottomSheetBinding.tvPageByPage,
                            bottomSheetDialog
                        )
                    }

                    // Forwards to the page-by-page label, so both mode labels run the same
                    // `setViewModeOutside` call.
                    bottomSheetBinding.tvContPages.setOnClickListener {
                        bottomSheetBinding.tvPageByPage.performClick()
                    }

                    bottomSheetBinding.dividerView.setOnClickListener {
                        setDialogNightModeOutside(
                            bottomSheetDialog,
                            viewModeListener = this
                        )
                    }

                    // Forwards to the night-mode switch, so a tap on the label and a tap on the
                    // switch behave the same.
                    bottomSheetBinding.eighthText.setOnClickListener {
                        bottomSheetBinding.dividerView.performClick()
                    }

                    bottomSheetBinding.tvGoToPage.setOnClickListener {
                        showGoToPageDialogOutside(
                            bottomSheetDialog = bottomSheetDialog,
                            viewModel,
                            onReady = { it.pageCount }
                        )
                    }

                    // The sheet is dismissed first, then the signature flow starts, but only when
                    // a URI exists.
                    bottomSheetBinding.fourthText.setOnClickListener {
                        bottomSheetDialog.dismiss()
                        uri?.goToSignatureOutside(
                            this, viewModel, binding.pdfViewOutside
                        )
                    }

                    // Does nothing when there is no file name.
                    bottomSheetBinding.tvFileInfo.setOnClickListener {
                        showFullInfoDialogOutside(
                            bottomSheetDialog,
                            fileName ?: return@setOnClickListener
                        )
                    }

                    bottomSheetDialog.show()
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Reports both handled ids as consumed. Unknown ids have already returned the superclass
        // result above.
        return true
    }

    /**
     * Reapplies the fullscreen state whenever focus changes, because the window can regain focus
     * with its bars shown again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (viewModel.hasMore) {
            window.hideSystemBars(binding.clPdfViewExternal)
            binding.appBar.hide()
        } else {
            window.showSystemBars(binding.clPdfViewExternal)
            binding.appBar.show()
        }
    }

    /**
     * Reading the lazy `viewModel` delegate forces the view model to exist after the configuration
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Ensures the view model is created
        viewModel
    }


    companion object {
        const val INITIAL_PAGE = 0
    }

}
