/*
 * Drives MainActivity under Robolectric as a user would: it launches the screen with storage
 * access, switches pager tabs, taps row icons and menu-sheet entries, then checks the intents
 * started, the dialogs shown and what the repository holds. Each test builds a fresh activity, and
 * Koin's global context is stopped after every test so the next launch meets none still running.
 * Database reads and writes run on a plain thread that is joined before returning. List and screen
 * changes are awaited by polling with waitFor, which idles the main looper between checks. Tab
 * pages are found by the fragment tags f0 to f3 that the pager's adapter gives them.
 */
package hm.scanner.two.arr.home

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainBinding
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.MyRepository
import hm.scanner.two.arr.convert.FakeMediaProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Read through a getter, so each use returns the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun stopDi() = stopKoin()

    /** Main as LanguageActivity starts it. */
    private fun launchMain(): MainActivity {
        // Environment.isExternalStorageManager() looks the app up by its uid.
        shadowOf(app.packageManager).setPackagesForUid(android.os.Process.myUid(), app.packageName)
        // Granted before the build, so MainActivity already holds the read permission when its
        // start-up code runs.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it, so its views and first fragments exist on return.
        val intent = Intent(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Lets the database's background work and the main looper run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // 600 rounds of idling plus a 50 ms sleep allow about 30 seconds. The condition is checked
        // right after each idle, so work that is already done returns without any sleep.
        repeat(600) {
            // Runs everything queued on the main looper, so callbacks that background work posted
            // there are delivered before the check.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        // Reached only when done() stayed false through all 600 rounds.
        throw AssertionError("timed out")
    }

    /**
     * Looked up in Koin's global context on each call, so it works only while that context runs;
     * stopDi ends it after each test.
     */
    private fun repo(): MyRepository = GlobalContext.get().get()

    /**
     * The new thread is joined before returning, so the caller resumes only after block has
     * finished, and the join makes the block's writes to captured variables visible to the caller.
     */
    private fun onBackground(block: () -> Unit) = Thread(block).apply { start(); join() }

    /** The stored documents of [title] (the database is read off the main thread). */
    private fun stored(title: String): List<Document> {
        // Assigned on the other thread; the join inside onBackground makes the new value visible
        // when it is returned.
        var found: List<Document> = emptyList()
        onBackground { found = repo().findDocumentsByTitle(title) }
        return found
    }

    /**
     * The cast gives typed access to MainBinding's views and throws ClassCastException if the
     * binding has another type.
     */
    private fun binding(activity: MainActivity) = activity.binding as MainBinding

    /**
     * Switches the pager without smooth scrolling and idles so the page's fragment is attached,
     * then picks that page's list: tab 3 uses rv_fav, tab 1 uses rvPdfList, and tabs 0 and 2 both
     * use rvDocs. The !! fails the test if no fragment carries the tag.
     */
    private fun currentList(activity: MainActivity, tab: Int): RecyclerView {
        binding(activity).contentLayout.viewPager.setCurrentItem(tab, false)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView()
        return page.findViewById(if (tab == 3) R.id.rv_fav else if (tab == 1) R.id.rvPdfList else R.id.rvDocs)
    }

    private fun row(list: RecyclerView, index: Int = 0): View {
        // The raw ints carry no mode bits, so they act as UNSPECIFIED measure specs; layout then
        // fixes the bounds at 1000 by 2000 pixels, which is what makes the RecyclerView create and
        // place its row views.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        return list.getChildAt(index)
    }

    /**
     * Each call removes the intent it returns from the queue of started activities, so consecutive
     * calls see consecutive starts.
     */
    private fun nextStarted(activity: MainActivity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun homeListsSavedDocumentsAndEachActionWorksOnOne() {
        // A file holding only a PDF header is enough, because this test checks intents and stored
        // flags, not rendering.
        val pdf = File(app.filesDir, "scan.pdf").apply { writeText("%PDF-1.4") }
        val doc = Document("d1", "Receipt", "1", "1", 1, pdf.path)
        val activity = launchMain()
        // Saved after the launch, so the Home list has to pick up the new row while it is showing;
        // waitFor checks this through the adapter count.
        onBackground { repo().saveDocument(doc) }
        val list = currentList(activity, 0)
        waitFor { list.adapter!!.itemCount == 1 }

        // open: the internal viewer gets the document, and the document becomes recent
        row(list).findViewById<View>(R.id.viewItem).performClick()
        assertEquals("hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity", nextStarted(activity).component!!.className)
        // Opening a document sets isRecent to 1 in its stored row, and stored() reads the row
        // again on every poll. single() fails if the title matches more than one document.
        waitFor { stored("Receipt").single().isRecent == 1 }
        // Recent lists what was opened
        val recent = currentList(activity, 2)
        // Tab 2 is Recent, which lists the document once it has been opened.
        waitFor { recent.adapter!!.itemCount == 1 }
        // Switching back to Home makes list the visible page again before its rows are tapped.
        currentList(activity, 0)

        // share: a chooser over a PDF send
        row(list).findViewById<View>(R.id.ivShare).performClick()
        var chooser: Intent? = null
        // The share start is polled for rather than read once, because nextStartedActivity stays
        // null until the start has happened.
        waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent must carry
        // the PDF MIME type.
        assertEquals("application/pdf", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        // favourite, then rename, from the document's menu sheet
        row(list).findViewById<View>(R.id.ivOption).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.topText).performClick()
        // The topText entry of the menu sheet marks the document as a favourite, which sets isFav
        // to 1 in the stored row.
        waitFor { stored("Receipt").single().isFav == 1 }

        // Favourite lists what was marked
        val favourite = currentList(activity, 3)
        // Tab 3 is Favourite, which shows the document once it is marked.
        waitFor { favourite.adapter!!.itemCount == 1 }
        currentList(activity, 0)
        row(list).findViewById<View>(R.id.ivOption).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tvRenameDoc).performClick()
        // The rename entry opens an AlertDialog whose EditText is found by walking its decor view,
        // since the test does not name the field's id.
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(rename.window!!.decorView)!!.setText("Invoice")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The renamed document must be stored exactly once under its new title.
        waitFor { stored("Invoice").size == 1 }

        // delete, after the question
        row(list).findViewById<View>(R.id.ivDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion happens only through the dialog's positive button, and the Home list then
        // empties.
        waitFor { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun emptyTabsSayItAndEachRowShowsOnlyIconsThatWork() {
        val activity = launchMain()
        // Tab 1 lists device PDFs rather than stored documents, so only Home, Recent and Favourite
        // are checked.
        val tabs = listOf(0, 2, 3)
        // Favourite's page names its empty view group_empty_root; the other pages use gpEmpty.
        fun empty(tab: Int) = activity.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView()
            .findViewById<View>(if (tab == 3) R.id.group_empty_root else R.id.gpEmpty)
        for (tab in tabs) {
            currentList(activity, tab)
            waitFor { empty(tab).visibility == View.VISIBLE }
        }

        // Setting isFav and isRecent to 1 puts this one document on all three tabs at once.
        val doc = Document("d1", "Receipt", "1", "1", 1, File(app.filesDir, "scan.pdf").path, isFav = 1, isRecent = 1)
        onBackground { repo().saveDocument(doc) }
        val icons = listOf(R.id.ivShare, R.id.ivDelete, R.id.ivRename, R.id.ivFav, R.id.ivAction, R.id.ivOption)
        for (tab in tabs) {
            val list = currentList(activity, tab)
            waitFor { list.adapter!!.itemCount == 1 }
            assertEquals(View.GONE, empty(tab).visibility)
            val row = row(list)
            // A positive width shows that the title still gets room beside the visible icons.
            assertTrue(row.findViewById<View>(R.id.tvTitle).width > 0)
            // Four icons on each tab, inside the row, each with its action.
            val shown = icons.map { row.findViewById<View>(it) }.filter { it.visibility == View.VISIBLE }
            // Exactly four of the six candidate icon ids are visible on each tab, and each of
            // those must have a click listener and lie inside the row's horizontal bounds.
            assertEquals(4, shown.size)
            assertTrue(shown.all { it.hasOnClickListeners() && it.left >= 0 && it.right <= row.width })
        }
        // Recent's holder renames with ivAction, so ivAction shows the rename icon.
        val rename = row(currentList(activity, 2)).findViewById<android.widget.ImageView>(R.id.ivAction)
        // createdFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_home_rename, shadowOf(rename.drawable).createdFromResId)
    }

    @Test
    fun rowsShowTheDayEachFileWasSaved() {
        val activity = launchMain()
        onBackground {
            repo().saveDocument(Document("d1", "Receipt", "1700000000000", "1700000000000", 1, null, isFav = 1, isRecent = 1))
            // The favourite is stored under the same path as the PdfModel below, so the device PDF
            // also appears on the Favourite tab.
            repo().saveFavourite(hm.scanner.two.arr.data.models.FavouriteModel("/sdcard/Download/report.pdf", 1))
            repo().refreshPdfModelStatus(arrayListOf(hm.scanner.two.arr.data.models.PdfModel(0, 0, 0, 0, 0, 0, "7", "/sdcard/Download/report.pdf", "10", "Download", "1700000000", "b")))
        }
        // The expected text uses the medium date style of the app's first configured locale, and
        // every checked row must show exactly that string.
        val day = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, app.resources.configuration.locales[0]).format(java.util.Date(1700000000000))
        // Home and Recent list the document; Favourite lists it and the device PDF.
        for ((tab, rows) in listOf(0 to 1, 2 to 1, 3 to 2)) {
            val list = currentList(activity, tab)
            waitFor { list.adapter!!.itemCount == rows }
            for (i in 0 until rows) assertEquals(day, row(list, i).findViewById<android.widget.TextView>(R.id.tvDate).text.toString())
        }
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private fun findEditText(view: View): android.widget.EditText? = when (view) {
        is android.widget.EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Opens the menu sheet with ivMenu, then taps the entry with the given id in the dialog shown
     * most recently.
     */
    private fun menuRow(activity: MainActivity, id: Int) {
        binding(activity).ivMenu.performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(id).performClick()
    }

    @Test
    fun menuSheetActionsDoTheirPart() {
        val activity = launchMain()
        // The search and premium icons each start their own activity directly, without going
        // through the menu sheet.
        binding(activity).ivSearch.performClick()
        assertEquals("hm.scanner.two.arr.ui.search.SearchActivity", nextStarted(activity).component!!.className)
        binding(activity).ivPremium.performClick()
        assertEquals("hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1", nextStarted(activity).component!!.className)
        menuRow(activity, R.id.menuImportPdf)
        assertEquals("hm.scanner.two.arr.ui.importPdfFile.ImportPdfFileActivity", nextStarted(activity).component!!.className)
        menuRow(activity, R.id.menuSettings)
        val settings = nextStarted(activity)
        assertEquals(SettingActivity::class.java.name, settings.component!!.className)
        // Building the started SettingActivity checks that it really hosts a fragment in its
        // settings container.
        val settingActivity = Robolectric.buildActivity(SettingActivity::class.java, settings).setup().get()
        assertNotNull(settingActivity.supportFragmentManager.findFragmentById(R.id.settings))

        menuRow(activity, R.id.menuTheme)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.option_dark_mode).performClick()
        // Choosing dark mode changes the process-wide night mode and also stores that choice under
        // app_theme.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.getSharedPrefs().getInt("app_theme", 0))

        menuRow(activity, R.id.menuRate)
        // Rate opens the store page through a market URI.
        assertTrue(nextStarted(activity).data.toString().startsWith("market://details?id="))
        menuRow(activity, R.id.menuFeedback)
        // Feedback starts an intent with the e-mail MIME type.
        assertEquals("message/rfc822", nextStarted(activity).type)
        menuRow(activity, R.id.menuShare)
        // Sharing the app goes through a chooser whose inner intent carries plain text.
        val shareApp = nextStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", shareApp.type)
        // The recommendation links to this app's store page.
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=" + app.packageName + "\n"))
        menuRow(activity, R.id.menuWebsite)
        // Website opens a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).action)
    }

    @Test
    fun languageChosenFromTheMenuIsTheOneEveryScreenUses() {
        // English was chosen on the first run's language screen.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("language", "en").putInt("user_selected_language_list_index", 0).commit()
        val activity = launchMain()
        menuRow(activity, R.id.menuLanguage)
        val languages = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Item 2 of the language list is the one the assertions below expect to be Spanish.
        shadowOf(languages.listView).performItemClick(2)
        // Choosing a language starts a new Main flagged with FromLanguageChange and finishes the
        // current one.
        val restart = nextStarted(activity)
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.getBooleanExtra("FromLanguageChange", false))
        assertTrue(activity.isFinishing)

        // Spanish: the new Main, the screens it opens, and the app's next start.
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("es", main.resources.configuration.locales[0].language)
        menuRow(main, R.id.menuSettings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, nextStarted(main)).setup().get()
        assertEquals("es", settings.resources.configuration.locales[0].language)
        // The launcher intent starts StartActivity, which shows that the choice also holds on the
        // app's next start.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(hm.scanner.two.arr.ui.start.StartActivity::class.java, launcher).setup().get()
        assertEquals("es", start.resources.configuration.locales[0].language)
    }

    @Test
    fun importedImagesBecomeADocumentOnTheScanScreen() {
        val activity = launchMain()
        // The image's content is never checked; only the page count passed on to the scan screen
        // is.
        val image = File(app.cacheDir, "page.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The import is begun only after the activity has set its outputFile.
        waitFor { activity.outputFile != null }
        menuRow(activity, R.id.menuImportImages)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.zhihu.matisse.ui.MyGalleryActivity", gallery.intent.component!!.className)
        // The picked Uris go under extra_result_selection, the key the result is read from.
        val result = Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(android.net.Uri.fromFile(image)))
        shadowOf(activity).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, result)
        var scan: Intent? = null
        // Other starts may come first, so polling keeps taking intents until one for
        // ScanPhotoActivity appears; any earlier intents are discarded.
        waitFor { scan = shadowOf(activity).nextStartedActivity; scan?.component?.className?.endsWith("ScanPhotoActivity") == true }
        assertEquals("hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity", scan!!.component!!.className)
        // One imported image gives a document of one page.
        assertEquals(1, scan!!.getParcelableExtra<Document>("key_document")!!.noPages)
    }

    @Test
    fun backShowsTheExitDialogWithItsRating() {
        val activity = launchMain()
        activity.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as Dialog
        // A five-star rating followed by tvRate opens the store and records user_rating as true.
        exit.findViewById<android.widget.RatingBar>(R.id.ratingBar).rating = 5f
        exit.findViewById<View>(R.id.tvRate).performClick()
        assertTrue(nextStarted(activity).data.toString().startsWith("market://"))
        assertTrue(activity.getSharedPrefs().getBoolean("user_rating", false))

        // A second back press shows the exit dialog again, and tvExit finishes the activity.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tvExit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun filesListsDevicePdfsAndOpensAPickedOneInTheExternalViewer() {
        // The fake media store gets one PDF row with these columns, and the Files tab lists it by
        // its file name.
        FakeMediaProvider.install().rows += mapOf(
            "_id" to 1L, "_data" to "/sdcard/Download/report.pdf", "_size" to 100L, "bucket_display_name" to "Download",
            "date_modified" to 1L, "bucket_id" to "1", "mime_type" to "application/pdf"
        )
        val activity = launchMain()
        val list = currentList(activity, 1)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("report.pdf", row(list).findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())

        // txtCopyLink starts a document picker limited to PDFs.
        activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(R.id.txtCopyLink).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertEquals("application/pdf", picker.intent.type)
        val picked = android.net.Uri.parse("content://picked/report.pdf")
        // The picked content Uri must reach the external viewer unchanged, as its key_uri extra.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        var viewer: Intent? = null
        waitFor { viewer = shadowOf(activity).nextStartedActivity; viewer?.component?.className?.endsWith("PdfViewExternalActivity") == true }
        assertEquals(picked, viewer!!.getParcelableExtra<android.net.Uri>("key_uri"))
    }
}
