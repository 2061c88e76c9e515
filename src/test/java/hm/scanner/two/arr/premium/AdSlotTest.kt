/*
 * Checks that the language screen still builds and settles when no ad loads: its ad container ends
 * up GONE and its list still reports 30 items.
 */
package hm.scanner.two.arr.premium

import android.os.Looper
import android.view.View
import hm.scanner.two.arr.ui.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.After

@RunWith(RobolectricTestRunner::class)
class AdSlotTest {

    /**
     * Stopping Koin after each test means a later test that starts Koin again does not find one
     * already running.
     */
    @After
    fun tearDown() = stopKoin()

    /** The ad SDKs load nothing here: the language screen hides its native-ad slot and lists on. */
    @Test
    fun languageScreenWorksWithoutAnAd() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // Runs everything posted during setup before the container's visibility and the adapter's
        // count are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, language.binding.adContainer.visibility)
        assertEquals(30, language.binding.recyclerView.adapter!!.itemCount)
    }
}
