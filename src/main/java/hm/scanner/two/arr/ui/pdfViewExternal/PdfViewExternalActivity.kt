/*
 * Shows a PDF that arrives either as a content URI in the intent or as a stored PdfModel, and adds
 * ads, page memory and a bottom-sheet menu around it. loadData works out fileUri and filePath,
 * marks a model as recent, reads the last page from shared preferences keyed by the URI string,
 * and hands the URI, view model and PDF view to DocumentHelper. The viewer reports back through
 * the listener interfaces: savePage stores the page, restorePage and setViewMode jump back to it,
 * and toggleFullscreen flips the view model's hasMore flag, which setupScreen and
 * onWindowFocusChanged apply again. On back, an interstitial may be shown first, and resumed and
 * finishOnResume link onBackPressed, onPause and onResume so that finish runs once the ad has been
 * shown.
 */
package hm.scanner.two.arr.ui.pdfViewExternal

import ads.AdMobUtils
import ads.AdUtils
import ads.BannerSizeType
import analytics.AnalyticsUtils
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfPasswordException
import com.shockwave.pdfium.PdfiumCore
import app.databinding.ActivityPdfBinding
import app.databinding.SheetPdfViewerBinding as ConstraintBinding
import extensions.backPressed
import extensions.resetScreenFlags
import extensions.setupScreenFlags
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.MyApplication
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.FavouriteModel
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.data.models.RecentModel
import interstitial.AdHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.ConfigChangeListener
import listeners.ContentLoadListener
import listeners.ErrorListener
import listeners.FullscreenToggleListener
import listeners.OnLoadErrorListener
import listeners.OnPageCountListener
import listeners.PageSelectListener
import listeners.PdfLoadListener
import listeners.ViewModeListener
import localization.LocaleHelper
import nativeads.showNativeAd
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.export.AppHelper
import app.export.AppsFlyerTracker
import app.export.UriFileUtil
import app.export.copyUriToFile
import utils.fileSize
import app.pdf2.ViewerViewModel
import views.makeGone
import views.makeVisible
import java.io.File

class PdfViewExternalActivity : BaseActivity<ActivityPdfBinding>() ,PageSelectListener, OnPageCountListener, ViewModeListener,
    OnLoadErrorListener, FullscreenToggleListener, ConfigChangeListener,
    PdfLoadListener, ContentLoadListener, ErrorListener {

    /**
     * Path of the PDF on disk. It is the model's title when a PdfModel was passed, otherwise the
     * path of a cache copy of fileUri. Sharing, the size line and the file info dialog read it.
     */
    private var filePath: String? = null
    /**
     * URI the viewer loads. Its string form is also the preferences key for the saved page. A
     * model's title replaces any URI taken from the intent.
     */
    var fileUri: Uri? = null
    /**
     * Name without extension, used as the toolbar title and in the sheet. While it is null or
     * empty the sheet keeps its default name and size text.
     */
    private var fileName: String? = null

    /**
     * Both colours are resolved in loadData and read with !! in the options sheet, so the sheet
     * relies on loadData having run.
     */
    var lightTextColor: Int? = null
    var darkTextColor: Int? = null

    /**
     * Holds the context given to attachBaseContext, set before the super call.
     */
    private var baseContext: Context? = null
    /**
     * Both items are looked up again and hidden on every onPrepareOptionsMenu. Only setViewMode
     * makes them visible.
     */
    var shareMenuItem: MenuItem? = null
    var moreMenuItem: MenuItem? = null

    /**
     * Folder for .pdf copies made from fileUri when sharing without a filePath. loadData creates
     * it if it is missing.
     */
    @JvmField var docDir: File? = null

    /**
     * Library entry from the intent. When present it makes the document recent, supplies filePath
     * and enables the favourite entry in the sheet.
     */
    private var pdfModel: PdfModel? = null

    private var fileDescriptor: ParcelFileDescriptor? = null
    private var picsDir: File? = null
    /**
     * onDestroy closes this through pdfiumCore when it is set and MyApplication.aoaShown is false.
     */
    private var pdfDocument: PdfDocument? = null
    private var pdfiumCore: PdfiumCore? = null

    /**
     * True between onResume and onPause. The delayed back-press action checks it to decide between
     * showing the ad and finishing now, or setting finishOnResume so that onResume does both.
     */
    var resumed =false
    var finishOnResume = false
    /**
     * Inside this class it is only cleared, in onStop.
     */
    @JvmField var adPending = false
    /**
     * Starts at 1 until setViewMode is called. In mode 1 the sheet hides its page-by-page,
     * continuous and go-to-page entries. The go-to-page dialog also receives it.
     */
    private var viewMode = 1

    /**
     * Decides whether back goes through the interstitial. It is refreshed in setupScreen, on the
     * toolbar navigation click and on each change of the interstitial state.
     */
    private var showAdOnBack = true

    private val sharedPrefs: SharedPreferences by inject()

    private val ads: AdMobUtils by inject()

    val viewerViewModel: ViewerViewModel by viewModel()

    override fun attachBaseContext(newBase: Context) {
        baseContext = newBase
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(): ActivityPdfBinding {
        return ActivityPdfBinding.inflate(layoutInflater)
    }

    /**
     * Applies the fullscreen state from hasMore straight away, so a recreate(), which keeps the
     * view model, reopens in the same state.
     */
    override fun setupScreen() {
        AppsFlyerTracker.trackEvent(this, "af_view_pdf", "Pdf Viewing Internal file")
        showAdOnBack = AppHelper.shouldShowInterstitial()
        if (viewerViewModel.hasMore) {
            window.setupScreenFlags(binding.clPdfViewExternal)
        } else {
            window.resetScreenFlags(binding.clPdfViewExternal)
        }

        setSupportActionBar(binding.toolbar)
        // Refreshes showAdOnBack before calling onBackPressed, so the toolbar arrow takes the same
        // ad path as the system back.
        binding.toolbar.setNavigationOnClickListener {
            showAdOnBack = AppHelper.shouldShowInterstitial()
            onBackPressed()
        }
        setTitle(R.string.pdf_viewer_title)
    }

    override fun setupListeners() {
        // Swallows touches while the ad loading overlay is shown
        binding.ilAdLoading.root.setOnClickListener { }
        binding.fullscreenButton.setOnClickListener {
            toggleFullscreen()
        }
    }

    /**
     * Order matters here. The ad observers come first, then the folders and menu colours, then the
     * URI and model are resolved before the page is restored. Any exception or error while opening
     * is swallowed, which leaves fields such as filePath null.
     */
    override fun loadData() {
        if (!AdUtils.isPremium(this)) {
            // Premium users skip this. For others, each interstitial state change re-evaluates
            // whether back should show an ad.
            AdHolder.interAdState.observe(this) {
                showAdOnBack = AppHelper.shouldShowInterstitial()
            }
        }

        if (!AdUtils.isPremium(this)) {

            // A region check keyed by this string selects an inline banner in flAd. Otherwise a
            // native ad is shown each time the repository's native ad value emits.
            if (AdUtils.isRussianRegion("russian_region_scanner")) {

                AdUtils.loadBanner(binding.flAd, BannerSizeType.INLINE)

            } else {
                viewerViewModel.repository.nativeAd.observe(this) {
                    showNativeAd(this, viewerViewModel)
                }
            }
        }

        // Created only when it does not exist yet. The result of mkdirs is not checked.
        picsDir = File(filesDir, "PDF Scanner/.pics")
        if (!picsDir?.exists()!!) {
            picsDir?.mkdirs()
        }

        binding.toolbar.inflateMenu(R.menu.indocurment_menu)
        lightTextColor = ContextCompat.getColor(this, R.color.textColorLightPrimary)
        darkTextColor = ContextCompat.getColor(this, R.color.textColorDarkPrimary)

        // Each change of items invalidates the menu, which reruns onPrepareOptionsMenu and hides
        // share and more again until setViewMode is called.
        viewerViewModel.items.observe(this) {
            invalidateOptionsMenu()
        }

        try {
            // Reading the key_uri extra has its own catch. A failure is logged and treated as no
            // URI, so a PdfModel can still open the document.
            val uri: Uri? = try {
                intent?.extras?.getParcelable("key_uri")
            } catch (e: Exception) {
                AnalyticsUtils.logFile(e)
                null
            } catch (e: Error) {
                AnalyticsUtils.logFile(e)
                null
            }

            pdfModel = intent?.extras?.getParcelable("key_pdf_model")
            docDir = File(this.filesDir, "PDF Scanner/.doc")
            if (!docDir?.exists()!!) {
                docDir?.mkdirs()
            }

            uri?.let {
                fileUri = it
            }

            // Changing timestamp for recent
            pdfModel?.let {

                // The model's title is used as a file path, and its file URI replaces any URI
                // taken from the intent.
                fileUri = Uri.fromFile(File(it.title))

                // Stamps the model as recent with the current time, then persists both the model
                // and a RecentModel keyed by the title.
                it.isRecent = 1
                it.dateRecent = System.currentTimeMillis()
                viewerViewModel.savePdfModel(it)

                viewerViewModel.saveRecent(RecentModel(it.title.toString(), it.dateRecent))
            }

            fileUri?.let {

                // Seeds the page from the key formed by the URI string, defaulting to 0, before
                // the view is configured.
                viewerViewModel.currentPage = sharedPrefs.getInt(it.toString(), 0)

                DocumentHelper.configurePdfViewExternal(this, it, viewerViewModel, binding.pdfViewOutside)
            }

            // With a model, the title becomes filePath and the page is read again under the title
            // key. Without one, the URI is copied to cache and that copy's path is used. If
            // fileUri is null here, the outer catch is reached and filePath stays null.
            pdfModel?.let {
                filePath = it.title

                viewerViewModel.currentPage = sharedPrefs.getInt(filePath, 0)
            } ?: run {
                filePath = UriFileUtil.copyUriToCache(this, fileUri!!).path
            }

            // For example, "/docs/Report.pdf" gives the title "Report".
            fileName = filePath?.let { File(it).nameWithoutExtension }
            supportActionBar?.let {
                fileName?.let {title ->
                    it.title = title
                }

            }
        } catch (e: Exception) {
            // A document that cannot be read leaves the viewer empty
        } catch (e: Error) {
        }

        viewerViewModel.currentPage = sharedPrefs.getInt(fileUri.toString(), 0)

        pdfiumCore = PdfiumCore(this)
    }

    override fun logError(e: Throwable) {
        AnalyticsUtils.logFile(e)
    }

    /**
     * Jumps to the page in the view model, which loadData seeded from preferences and savePage
     * keeps current.
     */
    override fun restorePage() {
        binding.pdfViewOutside
            .jumpTo(viewerViewModel.currentPage)
    }

    /**
     * Updates the page in memory at once and writes it to preferences on the IO dispatcher. The
     * key is the fileUri string, matching the key loadData reads.
     */
    override fun savePage(page: Int) {
        viewerViewModel.currentPage = page

        lifecycleScope.launch(Dispatchers.IO) {
            sharedPrefs.edit().putInt(fileUri.toString(), page).apply()
        }
    }

    /**
     * hasMore set to true means fullscreen: app bar gone, screen flags set and fullscreen button
     * hidden. Each call flips all three together with the flag.
     */
    override fun toggleFullscreen() {
        if (viewerViewModel.hasMore) {
            binding.appBar.makeVisible()
            viewerViewModel.hasMore = false
            window.resetScreenFlags(binding.clPdfViewExternal)

            binding.fullscreenButton.show()
        } else {

            binding.appBar.makeGone()
            viewerViewModel.hasMore = true

            window.setupScreenFlags(binding.clPdfViewExternal)

            binding.fullscreenButton.hide()
        }
    }

    /**
     * Shows the share and more items that onPrepareOptionsMenu hid, records the mode and jumps
     * back to the saved page when it is zero or more.
     */
    override fun setViewMode(viewMode: Int) {
        shareMenuItem?.isVisible = true
        moreMenuItem?.isVisible = true
        this.viewMode = viewMode
        if (viewerViewModel.currentPage >= 0) {
            binding.pdfViewOutside.jumpTo(viewerViewModel.currentPage)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Hands the new configuration to the view model's night-mode preference handling.
        viewerViewModel.toggleNightModePref(newConfig)
    }

    /**
     * Applies the hasMore state again on every focus change. It mirrors the two branches of
     * toggleFullscreen but leaves the fullscreen button alone.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)


        if (viewerViewModel.hasMore) {
            // hide
            window.setupScreenFlags(binding.clPdfViewExternal)
            binding.appBar.makeGone()
        } else { // show

            window.resetScreenFlags(binding.clPdfViewExternal)
            binding.appBar.makeVisible()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the same menu resource that loadData also inflates into the toolbar.
        menuInflater.inflate(R.menu.indocurment_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        shareMenuItem = menu?.findItem(R.id.action_share)
        moreMenuItem = menu?.findItem(R.id.action_more)
        shareMenuItem?.isVisible = false
        moreMenuItem?.isVisible = false

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Share and more always report the item as handled, even when the debounce gate or the click
     * block skips the action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when {
            item.itemId == R.id.action_share -> {
                 // backPressed is a shared gate, also used by onBackPressed. It closes for 1000
                 // ms, so a second tap inside that second does nothing.
                 if (backPressed) {
                    backPressed = false
                    val home = Handler(Looper.getMainLooper())
                    home.postDelayed({
                        backPressed = true
                    }, 1000)

                    try {
                        AnalyticsUtils.logEvent("Dfile_Share_Click")
                        AnalyticsUtils.consoleLog("Will be logged upon pressing share icon inside the file after finding from search")

                        // Shares filePath directly when it is set. Otherwise it copies fileUri
                        // into docDir with a .pdf suffix and shares that copy. Failures are only
                        // logged.
                        filePath?.let {
                            DocumentHelper.sharePdfFileDirect(this, it)

                        } ?: run {


                            val file = fileUri?.let { uri ->
                                copyUriToFile(this, uri, docDir!!, ".pdf")
                            }

                            DocumentHelper.sharePdfFileDirect(this, file?.path)
                        }
                    } catch (e: Exception) {
                        AnalyticsUtils.logFile(e)
                    } catch (e: Error) {
                        AnalyticsUtils.logFile(e)
                    }
                }
                handled = true
            }
            item.itemId == R.id.action_more -> {


                if (!isClickBlocked()) {
                    AnalyticsUtils.logEvent("Dfile_3dot_Click")
                    AnalyticsUtils.consoleLog("Will be logged upon pressing 3 dot menu inside the file after finding from search")

                    // A new sheet is inflated on each tap, and its listeners capture this dialog
                    // instance.
                    val sheetBinding = ConstraintBinding.inflate(layoutInflater)
                    val dialog = BottomSheetDialog(this)
                    dialog.dismissWithAnimation = true
                    dialog.setContentView(sheetBinding.root)




                    if (viewMode == 1) {
                        sheetBinding.tvPageByPage.makeGone()
                        sheetBinding.tvContPages.makeGone()
                        sheetBinding.tvGoToPage.makeGone()
                    }



                        // The size comes from the length of the file at filePath, formatted by
                        // fileSize.
                        if (!fileName.isNullOrEmpty()) {
                            sheetBinding.ninthText.text = fileName

                            sheetBinding.secondText.text =
                                fileSize(File(filePath!!).length().toString())
                        }

                        // The favourite entry appears only when a model exists. isFav 0 shows the
                        // add label, and any other value shows the remove label.
                        if (pdfModel != null) {
                            sheetBinding.tvFav.makeVisible()
                            sheetBinding.tvFav.text = if (pdfModel!!.isFav == 0) {
                                getString(R.string.add_to_favourite)
                            } else {
                                getString(R.string.remove_from_favourite)
                            }

                        }






                        // In continuous mode the continuous entry gets the light colour and
                        // page-by-page the dark one. The colours are swapped otherwise.
                        if (viewerViewModel.isContinuous()) {
                            sheetBinding.tvPageByPage.setTextColor(darkTextColor!!)
                            sheetBinding.tvContPages.setTextColor(lightTextColor!!)
                        } else {
                            sheetBinding.tvPageByPage.setTextColor(lightTextColor!!)
                            sheetBinding.tvContPages.setTextColor(darkTextColor!!)
                        }

                    // The switch mirrors key_night_mode_view, which defaults to false.
                    sheetBinding.dividerView.isChecked =
                        viewerViewModel.repository.preferences.sharedPreferences.getBoolean("key_night_mode_view", false)

                    // Both layout entries store continuous_pages and then recreate the activity,
                    // so the viewer is rebuilt with the new layout. The saved page is kept by the
                    // view model.
                    sheetBinding.tvPageByPage.setOnClickListener {
                        sheetBinding.tvPageByPage.setTextColor(lightTextColor!!)
                        sheetBinding.tvContPages.setTextColor(darkTextColor!!)
                        dialog.dismiss()
                        viewerViewModel.repository.preferences.sharedPreferences.edit().putBoolean("continuous_pages", false).apply()
                        recreate()
                    }


                    sheetBinding.tvContPages.setOnClickListener {
                        sheetBinding.tvPageByPage.isSelected = false
                        sheetBinding.tvContPages.isSelected = true
                        dialog.dismiss()
                        viewerViewModel.repository.preferences.sharedPreferences.edit().putBoolean("continuous_pages", true).apply()
                        recreate()
                    }
                        // Stores the switch's new checked state as the night-mode flag, then
                        // recreates the activity to apply it.
                        sheetBinding.dividerView.setOnClickListener {
                            viewerViewModel.repository.preferences.sharedPreferences.edit()
                                .putBoolean("key_night_mode_view", (it as SwitchCompat).isChecked)
                                .apply()
                            dialog.dismiss()
                            recreate()
                        }



                        // Tapping this row clicks the switch, which toggles it and runs the
                        // listener above.
                        sheetBinding.thirdText.setOnClickListener {
                            sheetBinding.dividerView.performClick()
                    }
                        sheetBinding.tvGoToPage.setOnClickListener {
                            dialog.dismiss()
                            DocumentHelper.showGoToPageDialog(this, viewMode, binding.pdfViewOutside)
                    }





                        // Reads the chosen language index, defaulting to the index of the current
                        // locale. Indices 3, 18, 21 and 28 place the star in the third (right)
                        // drawable slot, and all others in the first slot. Without a model a
                        // filled star is shown.
                        when (sharedPrefs.getInt(
                            "user_selected_language_list_index",
                            AppHelper.languageIndex(
                                LocaleHelper.getTheCurrentLocale()
                            )
                        )) {
                            3, 18, 21, 28 -> {
                                sheetBinding.tvFav.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    if (pdfModel != null) {
                                        if (pdfModel!!.isFav == 0) {
                                            R.drawable.ic_star_normal
                                        } else {
                                            R.drawable.ic_star_fill
                                        }
                                    } else R.drawable.ic_star_fill,
                                    0
                                )
                            }

                            else -> {
                                sheetBinding.tvFav.setCompoundDrawablesWithIntrinsicBounds(
                                    if (pdfModel != null) {
                                        if (pdfModel!!.isFav == 0) {
                                            R.drawable.ic_star_normal
                                        } else {
                                            R.drawable.ic_star_fill
                                        }
                                    } else R.drawable.ic_star_fill,
                                    0,
                                    0,
                                    0
                                )
                            }
                        }
                        // Flips isFav. Going from 0 to 1 saves a FavouriteModel whose timestamp is
                        // also written to dateFav. Going back to 0 deletes by title. In both cases
                        // the model is then persisted.
                        sheetBinding.tvFav.setOnClickListener {
                            pdfModel?.let { model ->
                                model.isFav = if (model.isFav == 0) 1 else 0
                                if (model.isFav == 1) viewerViewModel.saveFavourite(FavouriteModel(model.title.toString(), System.currentTimeMillis().also { model.dateFav = it }))
                                else viewerViewModel.deleteFile(model.title.toString())
                                viewerViewModel.savePdfModel(model)
                            }
                            dialog.dismiss()
                    }


                    // Shares only when filePath is set, and always closes the sheet.
                    sheetBinding.fourthText.setOnClickListener {
                            dialog.dismiss()
                            filePath?.let {
                                DocumentHelper.sharePdfFileDirect(this, it)
                            }
                    }


                        sheetBinding.eighthText.setOnClickListener {
                            dialog.dismiss()
                    }
                    // Returns early when there is no file name. Otherwise it opens the info dialog
                    // for the name and path.
                    sheetBinding.tvFileInfo.setOnClickListener {
                        dialog.dismiss()
                        DocumentHelper.showFileInfoDialog(this, fileName ?: return@setOnClickListener, filePath!!)
                    }

                    dialog.show()
                }
                handled = true
            }
            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }
        return handled
    }

    /**
     * Ignored while the ad overlay is visible, and gated for 1000 ms. With a loaded interstitial
     * and showAdOnBack set, it disables app-open ads, shows the overlay for 1.5 s and hides the
     * group. At 2 s it either shows the ad and finishes, or defers both to onResume. Otherwise
     * back proceeds normally and the view model saves its preferences.
     */
    override fun onBackPressed() {
        if (binding.ilAdLoading.root.visibility == View.VISIBLE) return
        if (backPressed) {
            backPressed = false
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                backPressed = true
            }, 1000)

            val interAd = AdHolder.appInterAdFirst
            // Reduces to: an interstitial exists and reports that it has loaded.
            if (interAd != null && (if (interAd.isLoaded()) interAd else null) != null) {
                if (showAdOnBack) {
                    AdUtils.setAoaDisabled(this, true)
                    binding.ilAdLoading.root.visibility = View.VISIBLE

                    binding.group.makeGone()
                    handler.postDelayed({
                        binding.ilAdLoading.root.visibility = View.GONE
                    }, 1500)
                    handler.postDelayed({
                        if (resumed) {
                            AdHolder.appInterAdFirst?.showAd(this, "russian_region_scanner")
                            finish()
                        } else {
                            finishOnResume = true
                        }
                    }, 2000)

                }else{
                 super.onBackPressed()
                    viewerViewModel.savePref()

                 }
            }else{
                super.onBackPressed()
                viewerViewModel.savePref()              }

        }
    }

    /**
     * A PdfPasswordException opens the external dialog with the URI, view model and view. Any
     * other error shows its message in a toast. An exception raised here, including one from a
     * null t, is swallowed.
     */
    override fun onError(t: Throwable?) {
        try {
            AnalyticsUtils.consoleLog(t!!.localizedMessage)
            if (t is PdfPasswordException) {
                DocumentHelper.showRenameDialogExternal(this, fileUri, viewerViewModel,binding.pdfViewOutside)
            } else {
                Toast.makeText(this, t.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * When a back-press was deferred, this shows the interstitial if one exists and finishes.
     * After 800 ms it re-enables app-open ads and shows the group again, which the back-press ad
     * path had hidden.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (finishOnResume) {
            val interAd = AdHolder.appInterAdFirst
            if (interAd != null) {
                interAd.showAd(this, "russian_region_scanner")
                AnalyticsUtils.logEvent("Dfile_Back_InterAd")
                AnalyticsUtils.consoleLog("Will be logged upon backpress or pressing back icon inside the file after finding from search")
            }
            finish()
        }
        val home = Handler(Looper.getMainLooper())
        home.postDelayed({
            AdUtils.setAoaDisabled(this, false)
        }, 800)
        home.postDelayed({
            binding.group.makeVisible()
        }, 800)
    }

    override fun onStop() {
        super.onStop()
        if (adPending) {
            adPending = false
        }
    }

    /**
     * Logs the back event and shows a native ad outside the checked region. It closes pdfDocument
     * on the IO dispatcher only while MyApplication.aoaShown is false.
     */
    override fun onDestroy() {
        super.onDestroy()
        AnalyticsUtils.logEvent("Dfile_Back_Click")
        AnalyticsUtils.consoleLog("Will be logged upon backpress or pressing back icon inside the file")

        if (!AdUtils.isRussianRegion("russian_region_scanner")) {
            showNativeAd(this, viewerViewModel)
        }
        if (!MyApplication.aoaShown) {
            GlobalScope.launch(Dispatchers.IO) {
                pdfDocument?.let { pdfiumCore?.closeDocument(it) }
            }
        }
    }
}
