/*
 * Starts the app as the launcher or another app would, and checks where the splash screen sends
 * the user. On a first start it goes to the language list, once a language is saved it goes
 * straight to Main, and an incoming PDF goes to the outside viewer with a private copy of the
 * file. The launch helper builds StartActivity, then advances the main looper in 100 ms steps and
 * takes the first activity recorded as started on the application. Preferences written by one
 * activity are read by the next one built in the same test, so the order of builds matters.
 */
package hm.scanner.two.arr.ui.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import hm.scanner.two.arr.ui.language.LanguageActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        Timber.uprootAll()
    }

    private fun launch(intent: Intent): Intent {
        Robolectric.buildActivity(StartActivity::class.java, intent).setup()
        // The copy of an incoming PDF runs on a background thread.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // Returns the first started activity; nextStartedActivity also removes it from the
            // application's record.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Fifty rounds give the splash about five seconds of looper time.
        throw AssertionError("the splash did not move on")
    }

    @Test
    fun firstStartShowsLanguagesAndConfirmSavesAndAppliesTheChoice() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val next = launch(launcher)
        assertEquals(LanguageActivity::class.java.name, next.component!!.className)

        val language = Robolectric.buildActivity(LanguageActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = language.binding.recyclerView
        assertEquals(30, list.adapter!!.itemCount)
        // Position 1 is the second language; the assertion below checks that it is the only one
        // selected.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(1), language.languages.indices.filter { language.languages[it].isSelected })
        language.binding.confirmText.performClick()

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Confirming stores both the language code and its list index, then starts Main.
        assertEquals("fr", prefs.getString("language", null))
        assertEquals(1, prefs.getInt("user_selected_language_list_index", -1))
        assertEquals("hm.scanner.two.arr.ui.main.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)

        // The next start opens in French and goes straight on to the main screen.
        val again = Robolectric.buildActivity(StartActivity::class.java, launcher).setup().get()
        // The language saved above applies to this second StartActivity's resources.
        assertEquals("fr", again.resources.configuration.locales[0].language)
        // One second of looper time is enough for the splash to start Main.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals("hm.scanner.two.arr.ui.main.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPdfOpenedFromAnotherAppSkipsTheLanguageScreen() {
        // Only the PDF header text is written; the check below compares the copy's contents with
        // it.
        val pdf = File(app.cacheDir, "doc.pdf").apply { writeText("%PDF-1.4") }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf").setClass(app, StartActivity::class.java)
        val next = launch(view)
        assertEquals("hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity", next.component!!.className)
        // The viewer gets the app's own copy.
        assertEquals(File(app.filesDir, "PDF Scanner/.doc/doc.pdf").path, next.data!!.path)
        assertEquals("%PDF-1.4", File(next.data!!.path!!).readText())
    }

    @Test
    fun theContainsAdsNoteShowsOnlyToUsersWhoHaveNotPaid() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val free = Robolectric.buildActivity(StartActivity::class.java, launcher).setup().get()
        assertEquals(View.VISIBLE, free.binding.tvContainAds.visibility)
        // commit writes synchronously, so the next StartActivity already reads the paid flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_premium", true).commit()
        val paid = Robolectric.buildActivity(StartActivity::class.java, launcher).setup().get()
        assertEquals(View.GONE, paid.binding.tvContainAds.visibility)
    }
}
