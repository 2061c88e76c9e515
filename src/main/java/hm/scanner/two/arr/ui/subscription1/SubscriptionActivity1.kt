/*
 * Offers two store subscriptions and buys them through PurchaseFlow, which reports back to this
 * class as its PurchaseListener. loadData creates the flow for the two product ids and registers a
 * connectivity receiver, which onDestroy unregisters. onSubsProductDetails keeps the details by
 * product id and posts a SubscriptionPurchaseRunnable to the UI thread. updatePlanSelection and
 * updatePrices turn the chosen plan and the kept details into card state, prices and button text.
 */
package hm.scanner.two.arr.ui.subscription1

import android.content.IntentFilter
import android.net.ConnectivityManager
import app.billing.PurchaseFlow
import app.billing.PurchaseListener
import app.subscription.SubscriptionViewModel
import base.BaseActivity
import callbacks.ClickListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import databinding.ActivitySubscription1Binding
import hm.scanner.two.arr.R
import hm.scanner.two.arr.util.NetworkManager
import java.time.Period
import kotlin.jvm.internal.Ref
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import subscription.ui.SubscriptionClickListener
import subscription.ui.SubscriptionPurchaseRunnable
import subscription.ui.TrialDaysRunnable

/**
 * The premium offer: a monthly and a yearly plan from the store, bought with PurchaseFlow. A card
 * is selected once the store gives its price, and activated while it is the chosen plan.
 */
class SubscriptionActivity1 : BaseActivity<ActivitySubscription1Binding>(), PurchaseListener {

    val billingViewModel: Lazy<SubscriptionViewModel> = viewModel()
    var billingManager: PurchaseFlow? = null
    var monthlySelected = true
    var monthlyProductDetails: ProductDetails? = null
    var yearlyProductDetails: ProductDetails? = null
    private val networkManager = NetworkManager()

    override fun inflateBinding() = ActivitySubscription1Binding.inflate(layoutInflater)

    override fun setupScreen() {
        // Runs before any details exist, so both prices show empty and the button shows
        // premium_continue, because no trial is found.
        updatePlanSelection(true)
    }

    override fun loadData() {
        // These ids must match the ones onSubsProductDetails sorts into monthly and yearly
        // details.
        billingManager = PurchaseFlow(this, this, arrayListOf("monthly_splash", "yearly_splash"))
        // Builds the billing manager again once the network comes back.
        networkManager.pendingAction = ClickListener(1, this)
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkManager, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun setupListeners() {
        binding.ivClose.setOnClickListener(SubscriptionClickListener(this, 0))
        binding.clMonthlySub.setOnClickListener(SubscriptionClickListener(this, 1))
        binding.clAnnualySub.setOnClickListener(SubscriptionClickListener(this, 2))
        binding.clContinue.setOnClickListener(SubscriptionClickListener(this, 3))
        binding.tvPrivacy.setOnClickListener(SubscriptionClickListener(this, 4))
        binding.tvTerms.setOnClickListener(SubscriptionClickListener(this, 5))
    }

    override fun onDestroy() {
        unregisterReceiver(networkManager)
        super.onDestroy()
    }

    /**
     * The two cards are always activated opposite each other.
     */
    fun updatePlanSelection(monthly: Boolean) {
        monthlySelected = monthly
        binding.clMonthlySub.isActivated = monthly
        binding.clAnnualySub.isActivated = !monthly
        updatePrices()
    }

    /** Shows each plan's price and, where the chosen plan starts free, its trial days. */
    fun updatePrices() {
        // The text stays empty until that plan's details arrive, or when the plan has no offer
        // phases.
        binding.tvMonthlyPrice.text = monthlyProductDetails?.let { basePrice(it) } ?: ""
        binding.tvAnnualyPrice.text = yearlyProductDetails?.let { basePrice(it) } ?: ""
        val trialDays = Ref.IntRef()
        val chosen = if (monthlySelected) monthlyProductDetails else yearlyProductDetails
        // Every offer is checked and a later free phase overwrites an earlier count, so the last
        // offer with a zero-price phase decides the trial length.
        chosen?.subscriptionOfferDetails?.forEach { offer ->
            offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }?.let {
                // The billing period is an ISO-8601 period: P7D gives 7 days and P1W also parses
                // to 7 days, but P1M gives 0 days, so a month-long trial shows no trial text.
                trialDays.element = Period.parse(it.billingPeriod).days
            }
        }
        if (trialDays.element > 0) {
            // Posted to run after pending UI work; the last argument is 0 for the monthly plan and
            // 1 for the yearly one.
            binding.tvBtnText.post(TrialDaysRunnable(this, trialDays, if (monthlySelected) 0 else 1))
        } else {
            binding.tvBtnText.setText(R.string.premium_continue)
        }
    }

    /**
     * Takes the last offer's last pricing phase, so phases of [free trial, recurring] give the
     * recurring price.
     */
    private fun basePrice(details: ProductDetails): String? =
        details.subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice

    override fun onSubsProductDetails(productDetailsList: List<ProductDetails>) {
        for (details in productDetailsList) {
            when (details.productId) {
                "monthly_splash" -> monthlyProductDetails = details
                "yearly_splash" -> yearlyProductDetails = details
            }
        }
        // runOnUiThread runs the runnable at once when already on the main thread, and posts it
        // otherwise.
        runOnUiThread(SubscriptionPurchaseRunnable(this, 0))
    }

    override fun onPurchasesUpdated(purchases: MutableList<Purchase>) {
        // Only a purchase in the PURCHASED state counts; a pending one does not.
        if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            runOnUiThread(SubscriptionPurchaseRunnable(this, 1))
        }
    }

    override fun onInAppProductDetails(productDetailsList: List<ProductDetails>) {}

    override fun onInAppPurchases(purchases: List<Purchase>) {}

    override fun onSubsPurchases(purchases: List<Purchase>) {}

    override fun onCanceled() {
        AppLogger.log("purchase canceled")
    }

    override fun onBillingUnavailable() {
        AppLogger.log("billing unavailable")
    }
}
