package hm.scanner.two.arr.premium

import android.content.Intent
import android.os.Environment
import android.os.Looper
import java.time.Duration
import androidx.preference.PreferenceManager
import com.android.billingclient.api.Purchase
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class PremiumOfferTest {

    @After
    fun tearDown() = stopKoin()

    /** Main's premium entry starts the offer; with no store here the user stays unpaid. */
    @Test
    fun offerOpensShowsPlansAndPurchaseLeavesUserUnpaid() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            SubscriptionActivity1::class.java, Intent(app, SubscriptionActivity1::class.java)
        ).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val binding = activity.binding

        // Both plans show; the store gave no prices, so no card is marked ready and none is bought.
        assertTrue(binding.clMonthlySub.isShown && binding.clAnnualySub.isShown)
        assertFalse(binding.clMonthlySub.isSelected || binding.clAnnualySub.isSelected)
        assertEquals("", binding.tvMonthlyPrice.text.toString())
        assertFalse(activity.billingManager!!.billingClient!!.isReady)

        binding.clAnnualySub.performClick()
        assertFalse(activity.monthlySelected)
        assertTrue(binding.clAnnualySub.isActivated && !binding.clMonthlySub.isActivated)

        // A tap within 300 ms of the last guarded one (or of boot, on a fresh clock) is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.clContinue.performClick()
        assertEquals(app.getString(R.string.billing_not_init), ShadowToast.getTextOfLatestToast())
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.is_premium), false))

        binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Only a purchase the store reports as bought makes the user premium (this test's own call). */
    @Test
    fun aBoughtPlanMakesTheUserPremiumAndClosesTheOffer() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SubscriptionActivity1::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        activity.onPurchasesUpdated(mutableListOf(Purchase("{\"productId\":\"monthly_splash\",\"purchaseState\":4}", "")))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.getBoolean(app.getString(R.string.is_premium), false))

        activity.onPurchasesUpdated(mutableListOf(Purchase("{\"productId\":\"monthly_splash\",\"purchaseState\":0}", "")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.purchase_thank_message), ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getBoolean(app.getString(R.string.is_premium), false))
        assertTrue(activity.isFinishing)
    }
}
