/*
 * Drives the subscription offer screen under Robolectric, with the billing client's products set
 * through the BillingClient.PRODUCTS_PROPERTY system property. The first test reads both prices
 * onto the plan cards and selects the annual plan. It then taps continue and expects the cancelled
 * purchase to be logged through Timber, with no toast and no premium flag, before the close icon
 * finishes the screen. The second test feeds purchase updates straight to onPurchasesUpdated and
 * expects only a PURCHASED one to set the premium preference, show the thank-you toast and finish
 * the screen. The property is cleared and Koin stopped after each test.
 */
package hm.scanner.two.arr.premium

import android.content.Intent
import android.os.Environment
import android.os.Looper
import java.time.Duration
import androidx.preference.PreferenceManager
import ads.isPremium
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PremiumOfferTest {

    @After
    fun tearDown() {
        // The property is JVM-wide, so leaving it set would hand these products to every later
        // test run in the same process.
        System.clearProperty(BillingClient.PRODUCTS_PROPERTY)
        stopKoin()
    }

    /** Main's premium entry starts the offer: the store's prices show, and a purchase the user cancels leaves them unpaid. */
    @Test
    fun offerShowsTheStorePricesAndACancelledPurchaseLeavesUserUnpaid() {
        // Entries are comma separated, each as id:period:price with ISO-8601 periods P1M and P1Y;
        // the cards are expected to show the price part as given.
        System.setProperty(BillingClient.PRODUCTS_PROPERTY, "monthly_splash:P1M:4.99 USD,yearly_splash:P1Y:29.99 USD")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            SubscriptionActivity1::class.java, Intent(app, SubscriptionActivity1::class.java)
        ).setup()
        // Runs the work posted during setup, so the connection state and prices read below are the
        // ones the screen settled on.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val binding = activity.binding

        // The store is connected and gave both prices, so both cards are ready.
        assertTrue(activity.billingManager!!.billingClient!!.isReady)
        assertTrue(binding.clMonthlySub.isSelected && binding.clAnnualySub.isSelected)
        assertEquals("4.99 USD", binding.tvMonthlyPrice.text.toString())
        assertEquals("29.99 USD", binding.tvAnnualyPrice.text.toString())

        binding.clAnnualySub.performClick()
        assertFalse(activity.monthlySelected)
        assertTrue(binding.clAnnualySub.isActivated && !binding.clMonthlySub.isActivated)

        // A tap within 300 ms of the last guarded one (or of boot, on a fresh clock) is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Collects every message logged while the tree is planted, because the cancellation shows
        // up only in the log, not as a toast.
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        Timber.plant(tree)
        binding.clContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Timber's forest is static, so the tree is uprooted at once; left planted, it would keep
        // collecting messages in later tests.
        Timber.uproot(tree)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue("purchase canceled" in logged)
        assertFalse(app.isPremium())

        binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Only a purchase the store reports as bought makes the user premium (this test's own call). */
    @Test
    fun aBoughtPlanMakesTheUserPremiumAndClosesTheOffer() {
        val app = RuntimeEnvironment.getApplication()
        // No product property is set in this test, so only the purchase handling is exercised, not
        // the prices.
        val activity = Robolectric.buildActivity(SubscriptionActivity1::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        // A PENDING purchase must not grant premium: the preference is still false after the
        // looper has run.
        activity.onPurchasesUpdated(mutableListOf(Purchase(Purchase.PurchaseState.PENDING)))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.getBoolean(app.getString(R.string.is_premium), false))

        activity.onPurchasesUpdated(mutableListOf(Purchase(Purchase.PurchaseState.PURCHASED)))
        // Advancing the looper clock by a second also runs work posted with a delay of up to that
        // long, which a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.purchase_thank_message), ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getBoolean(app.getString(R.string.is_premium), false))
        assertTrue(activity.isFinishing)
    }
}
