/*
 * Shows a four-page intro pager to users who are not premium and whose first-time flag is still
 * set, and sends everyone else straight to MainActivity. Billing callbacks fill the monthly and
 * yearly SkuDetails. Those details drive the price text and whether the offer group appears on the
 * last page. Purchases of the two splash ids are acknowledged if needed and then recorded as
 * premium in both PremiumHelper and prefs. setupBillingClient writes the first-time flag as false,
 * and setupViewPager reads that same flag to decide whether to show the intro.
 */
package hm.scanner.two.arr.ui.splash

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import hm.scanner.two.arr.ui.main.MainActivity

import intro.PageAdapter
import intro.SplashViewModel

import billing.BillingListener
import billing.BillingManager

import databinding.SplashBinding

import base.BaseActivity

import extensions.gone
import extensions.invisible
import extensions.visible

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

import pdfscanner.documentscan.camerascanner.pdfcreator.R

import premium.PremiumHelper

import utils.PeriodParser

class SplashActivity : BaseActivity(),
    BillingListener {

    /**
     * Used only for its repository's prefs.
     */
    private val viewModel: SplashViewModel by viewModel()
    private lateinit var adapter: PageAdapter
    /**
     * Order matters: index 3 is the subscription page, matched by the hard-coded position in
     * pageChangeListener and by the size - 1 check in btnNext's listener.
     */
    private val introLayouts = listOf(
        R.layout.screen_intro_one, R.layout.screen_intro_two,
        R.layout.screen_intro_three, R.layout.screen_intro_four_subscription
    )

    /**
     * Both stay null until onSkuDetailsReceived matches their ids. Only monthlyDetails feeds the
     * price text and the purchase flow, while yearlyDetails only affects gpSub visibility.
     */
    private var monthlyDetails: SkuDetails? = null
    private var yearlyDetails: SkuDetails? = null
    /**
     * Null until setupBillingClient runs, so every call through it uses safe calls and does
     * nothing before then.
     */
    private var billingManager: BillingManager? = null

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // Position 3 swaps Next for Continue, hides the dots and shows the close button, and the
        // offer group appears only once at least one price has loaded. Every other page reverses
        // these changes.
        override fun onPageSelected(position: Int) {
            // The last page is the subscription offer
            if (position == 3) {
                binding.btnNext.setText(getString(R.string.continuee))
                binding.tabDots.gone()
                binding.ivClose.visible()
                if (yearlyDetails?.price != null || monthlyDetails?.price != null) {
                    binding.gpSub.visible()
                }
            } else {
                binding.btnNext.setText(getString(R.string.next))
                binding.tabDots.visible()
                binding.gpSub.invisible()
                binding.ivClose.gone()
            }
        }
    }

    /**
     * Casts on each access, relying on the base class holding the binding returned by
     * inflateBinding.
     */
    private val binding get() = getViewBinding() as SplashBinding

    /**
     * After the base handler runs, back always leaves for MainActivity, whatever page is showing.
     */
    override fun onBackPressed() {
        backPressHandler.onBackPressed()
        openMainActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same immersive flags are set again in onWindowFocusChanged, because the system can
        // drop them once the window loses and regains focus.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)

        // Lets content draw into the cutout area on API 28+, which is why getPaddingTop later
        // pushes the close button down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    override fun onSkuDetailsReceived(skuDetails: List<SkuDetails>) {

        // Only exact id matches are kept. If the same id appears twice, the last one wins.
        skuDetails.forEach {
            if (it.sku == "yearly_splash") {
                yearlyDetails = it
            }
            if (it.sku == "monthly_splash") {
                monthlyDetails = it
            }
        }

        showSubscriptionText()
    }

    /**
     * A null list marks the user as not premium. An empty list changes nothing.
     */
    override fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {
        if (purchases == null) {
            setPremium(false)
        } else {
            for (p in purchases) {
                handlePurchase(p)
            }
        }
    }

    /**
     * Unlike onPurchasesUpdated, a null list here leaves premium untouched.
     */
    override fun onPurchasesRestored(purchases: MutableList<Purchase>?) {
        if (purchases != null) {
            for (p in purchases) {
                handlePurchase(p)
            }
        }
    }

    override fun onBillingSetupFinished() {
    }

    override fun onBillingDisconnected() {
    }

    /**
     * Only the two splash ids in the PURCHASED state grant premium; pending purchases or other ids
     * return without change. An unacknowledged purchase is acknowledged first, and premium is set
     * only on an OK response.
     */
    private fun handlePurchase(purchase: Purchase) {
        if ("monthly_splash" != purchase.sku && "yearly_splash" != purchase.sku)
            return
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED)
            return
        if (!purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set"))
                .build()
            // If the manager or its client is null, the acknowledgement is skipped and premium is
            // not set.
            billingManager?.billingClient?.acknowledgePurchase(acknowledgeParams) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    setPremium(true)
                }
            }
        } else {
            setPremium(true)
        }
    }

    override fun setupBillingClient() {
        // Registers this activity as the listener for the two splash subscription ids.
        billingManager = BillingManager(
            this,
            this, arrayListOf(), listOf("yearly_splash", "monthly_splash"), false
        )
        viewModel.run {
            repository.prefs.putBoolean("user_come_first_time_on_splash_screen", false)
        }
    }

    override fun setClickListeners() {
        binding.run {
            ivClose.setOnClickListener {
                openMainActivity()
            }
            tvPrivacy.setOnClickListener {
            }
            tvTerms.setOnClickListener {
            }
            // Before the last page, moves one page forward with animation. On the last page,
            // starts the monthly purchase, and does nothing if monthly details have not loaded
            // yet.
            btnNext.setOnClickListener {
                if (viewPager.currentItem < introLayouts.size - 1) {
                    viewPager.getCurrentItem().let { viewPager.setCurrentItem(it + 1, true) }
                } else {
                    monthlyDetails?.let {
                        billingManager?.billingClient?.launchBillingFlow(
                            this@SplashActivity,
                            BillingFlowParams.newBuilder().setSkuDetails(it).build()
                        )
                    }
                }
            }
        }
    }

    /**
     * Writes both stores, and setupViewPager reads the prefs key "is_premium".
     */
    private fun setPremium(isPremium: Boolean) {
        PremiumHelper.setPremium(this, isPremium)
        viewModel.run {
            repository.prefs.putBoolean("is_premium", isPremium)
        }
    }

    override fun setupViewPager() {
        // Both keys default so that a fresh install shows the intro (not premium, first time).
        // Once "is_premium" becomes true, the user goes straight to MainActivity.
        if (!viewModel.repository.prefs.preferences.getBoolean("is_premium", false) &&
            viewModel.repository.prefs.preferences.getBoolean("user_come_first_time_on_splash_screen", true)
        ) {
            if (viewModel.repository.prefs.preferences.getBoolean("user_come_first_time_on_splash_screen", true)) {
                // Waits for layout so root window insets are available, then removes itself so the
                // margin is applied once.
                binding.clRoot.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Keep the close button below the display cutout
                            val constraintLayoutParams =
                                ConstraintLayout.LayoutParams(-1, -2)
                            constraintLayoutParams.topMargin = getPaddingTop()
                            val lp = binding.ivClose.layoutParams as ViewGroup.MarginLayoutParams
                            lp.topMargin = constraintLayoutParams.topMargin
                            binding.ivClose.layoutParams = lp
                            binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
            }
            adapter = PageAdapter(introLayouts)
            binding.run {
                viewPager.adapter = adapter
                viewPager.addOnPageChangeListener(pageChangeListener)
                tabDots.setupWithViewPager(viewPager, true)

            }
            // Skips openMainActivity so the intro stays on screen.
            return
        }
        openMainActivity()
    }

    override fun inflateBinding(): SplashBinding {
        return SplashBinding.inflate(layoutInflater)
    }


    private fun showSubscriptionText() {
        // Removes a trailing ".00": "$5.00" becomes "$5 / month", while "$4.99" stays whole
        // because substringBefore returns the full string when ".00" is absent.
        val monthlyPrice =
            monthlyDetails?.price?.substringBefore(".00") + " / " + getString(
                R.string.month
            )

        // With no free trial period this falls back to 3, giving "Free for 3 days, Then ...";
        // otherwise the period string is converted by PeriodParser.toDays.
        val trialPeriod =
            if (monthlyDetails?.freeTrialPeriod
                    .isNullOrEmpty()
            ) 3 else monthlyDetails?.freeTrialPeriod
                ?.let { PeriodParser.toDays(it) }

        val text = "Free for $trialPeriod days, Then $monthlyPrice."

        binding.tvSubPrice.text = text
    }

    /**
     * Returns the cutout's safe top inset on API 28+ when a cutout exists, and 0 otherwise.
     */
    private fun getPaddingTop(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cutout = binding.clRoot.rootWindowInsets?.displayCutout
            if (cutout != null) {
                return cutout.safeInsetTop
            }
        }
        return 0
    }

    /**
     * Finishing the splash means back from MainActivity does not return here.
     */
    private fun openMainActivity() {
        startActivity<MainActivity>()
        finish()
    }
}
