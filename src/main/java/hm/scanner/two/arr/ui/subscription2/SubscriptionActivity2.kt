/*
 * Shows a subscription screen that either sends the user straight to MainActivity or runs a timed
 * splash phase with an ad before doing so. initView checks the stored premium flag and
 * PremiumHelper off the main thread. A non-premium user who may see the offer waits for the
 * repository's config task, and handleSplashPriority then picks one of several splash paths.
 * BillingManager reports SKU details and purchases back through the listener overrides, which fill
 * the price text and record premium status. The splashTimer and isActive fields are shared by the
 * lifecycle callbacks, the timer and the ad callbacks, so that only a resumed, not yet finished
 * screen navigates from the splash.
 */
package hm.scanner.two.arr.ui.subscription2

import ads.SplashAdHolder
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import billing.BillingListener
import billing.BillingManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.welsavel.adsmanager.advanced.a
import com.welsavel.adsmanager.advanced.a_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.ActivitySubscription2Binding
import extensions.hide
import extensions.show
import flags.AppFlags
import hm.scanner.two.arr.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfscanner.documentscan.camerascanner.pdfcreator.R
import timber.log.Timber
import util.PremiumHelper
import viewmodel.BillingViewModel

/**
 * Acts as its own BillingListener, so the BillingManager built in initAdapter calls the overrides
 * below.
 */
class SubscriptionActivity2 : BaseActivity<ActivitySubscription2Binding>(), BillingListener {

    private val billingViewModel: BillingViewModel by viewModel()
    /**
     * Filled by onSkuDetailsLoaded and stays null until the SKU details arrive.
     */
    private var selectedSku: SkuDetails? = null
    /**
     * Its billingClient is used to acknowledge purchases, and it is null until initAdapter runs.
     */
    private var purchaseAdapter: BillingManager? = null
    /**
     * Built only in startSplashTimer. onPause cancels it and onResume starts it again, and a
     * restarted CountDownTimer counts the full 10000 ms from the beginning.
     */
    private var splashTimer: CountDownTimer? = null
    /**
     * Cleared by onPause and by finishSplash. Both timer-driven navigation and finishSplash check
     * it before acting.
     */
    private var isActive = true
    private val splashDelayMs = 10000


    override fun initAdapter() {
        // These two product ids are the only ones handlePurchase accepts.
        purchaseAdapter = BillingManager(
            this,
            this,
            arrayListOf(),
            listOf("yearly_splash", "monthly_splash")
        )
    }

    override fun inflateBinding(): ActivitySubscription2Binding {
        return ActivitySubscription2Binding.inflate(layoutInflater)
    }

    override fun initView() {
        AppFlags.enabled = false
        // The preference read runs on the IO dispatcher, and each branch switches back to Main
        // before it touches the UI or starts an activity.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!(getViewModel().repository.preferences.sharedPreferences.getBoolean("is_premium", false)) && PremiumHelper.shouldShowOffer()) {
                withContext(Dispatchers.Main) {
                    val repository = getViewModel().repository
                    // Success and failure lead to the same handler, so the splash decision runs
                    // even when the config fetch fails.
                    repository.configTask.addOnSuccessListener { handleSplashPriority(this@SubscriptionActivity2) }
                    repository.configTask.addOnFailureListener { handleSplashPriority(this@SubscriptionActivity2) }
                }
            } else {
                withContext(Dispatchers.Main) {
                    goToMain()
                }
            }
        }

        // Loads the header image whichever branch is taken above.
        Glide.with(this)
            .load(R.drawable.img_sub_two)
            .into(binding.ivMain)
    }

    override fun setClickListeners() {
        binding.ivClose.setOnClickListener {
            goToMain()
        }
        binding.viewContinue.setOnClickListener {
            finish()
        }
        binding.tvPrivacy.setOnClickListener {
            goToMain()
        }
        binding.tvTerms.setOnClickListener {
            finish()
        }
    }


    override fun onSkuDetailsLoaded(list: List<SkuDetails>) {
        // Only a monthly_splash entry changes selectedSku, and if several match, the last one
        // wins.
        list.forEach {
            if (it.sku == "yearly_splash") {
            }
            if (it.sku == "monthly_splash") {
                selectedSku = it
            }
        }
        binding.tvPriceDetails.text =
            buildString {
                append(selectedSku?.freeTrialPeriod?.toIntOrNull())
                append(" ")
                append(this@SubscriptionActivity2.getString(R.string.days_free_trial))
                append(", ")
                append(this@SubscriptionActivity2.getString(R.string.then))
                append(" ")
                // Trims a ".00" suffix, so "$4.00" becomes "$4" while "$4.99" stays unchanged.
                append(selectedSku?.price?.substringBefore(".00"))
                append(" / ")
                append(getString(R.string.month))
            }

    }

    override fun onBillingConnected() {
    }

    override fun onBillingDisconnected() {
    }

    fun getViewModel() = billingViewModel

    override fun onPurchasesUpdated(list: MutableList<Purchase>?) {
        // A null list is ignored.
        list?.forEach {
            handlePurchase(it)
        }
    }

    fun handlePurchase(purchase: Purchase) {
        // Purchases of other products, and purchases not in the PURCHASED state, leave premium
        // status unchanged.
        if (purchase.sku == "monthly_splash" || purchase.sku == "yearly_splash") {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    // Premium is granted only when the asynchronous acknowledgement returns OK,
                    // while purchases that were already acknowledged go straight to setPremium.
                    purchaseAdapter?.billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            setPremium(true)
                        }
                    }

                } else {
                    setPremium(true)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back leaves for MainActivity instead of just closing the screen.
        goToMain()
    }

    override fun onPause() {
        super.onPause()
        splashTimer?.cancel()
        AppFlags.enabled = false
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        splashTimer?.start()
        AppFlags.enabled = false
        isActive = true
    }


    /**
     * Consumes the flag that onAdShowed sets. If an ad was shown last time, the flag is reset and
     * the splash is hidden. Otherwise the splash is shown and the timer starts.
     */
    fun runSplashFlow() {
        if (getViewModel().repository.preferences.sharedPreferences.getBoolean(
                "ad_showed_splash_screen", false
            )
        ) {
            getViewModel().repository.preferences.putBoolean(
                "ad_showed_splash_screen", false
            )
            binding.gpSplash.hide()
            return
        } else {
            binding.gpSplash.show()
            startSplashTimer()
            return
        }
    }

    fun setPremium(boolean: Boolean) {
        // Writes both PremiumHelper and the "is_premium" preference that initView reads on the
        // next launch.
        PremiumHelper.setPremium(this, boolean)
        getViewModel().repository.preferences.putBoolean(
            "is_premium", boolean
        )
    }

    fun handleSubscriptionSplash() {
        // On the first call the flag is false, so it is set and the splash is hidden. Every later
        // call shows the splash and starts the timer.
        if (getViewModel().repository.preferences.sharedPreferences.getBoolean(
                "subscription_showed_splash_screen", false
            )
        ) {
            binding.gpSplash.show()
            startSplashTimer()
            return
        } else {
            getViewModel().repository.preferences.putBoolean("subscription_showed_splash_screen", true)
            binding.gpSplash.hide()
        }
    }

    override fun onPurchasesRestored(list: MutableList<Purchase>?) {
        // A null list revokes premium, while an empty list changes nothing.
        if (list == null) {
            setPremium(false)
        } else {
            list.forEach {
                handlePurchase(it)

            }
        }
    }

    fun startSplashTimer() {
        // Ticks every 5000 ms with an empty onTick, so only onFinish matters. After 10000 ms it
        // navigates, but only if the screen is still active.
        splashTimer = object : CountDownTimer(splashDelayMs.toLong(), 5 * 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (isActive) {
                    goToMain()
                }
            }
        }
        // When the screen is paused, the timer is not started here and onResume starts it instead.
        if (isActive) splashTimer?.start()
        a(
            a_2.SPLASH_INTER_AD,
            onAdLoaded = {
                SplashAdHolder.interAdPair = it
                finishSplash()
            },
            onAdShowed = {
                getViewModel().repository.preferences.putBoolean(
                    "ad_showed_splash_screen", true
                )
                SplashAdHolder.onAdShown()
            },
            onAdDismissed = {
                finishSplash()
            })
    }

    fun finishSplash() {
        // After the first successful call clears isActive, later calls such as onAdDismissed
        // following onAdLoaded return here without doing anything.
        if (isFinishing || !isActive) {
            return
        }
        isActive = false
        // Cancelling the timer stops its onFinish from starting MainActivity a second time.
        splashTimer?.cancel()
        goToMain()
        return
    }

    fun goToMain() {
        startActivity<MainActivity>()
        finish()
    }

    // Picks the splash behaviour from the remote "splash_priority_new" value.
    private fun handleSplashPriority(activity: SubscriptionActivity2) {
        try {
            // The Long is cast to Int. Any value other than 1 to 4, including the 0 that Remote
            // Config returns for an unset key, takes no branch and leaves the splash group as laid
            // out.
            val splashPriority =
                FirebaseRemoteConfig.getInstance().getLong("splash_priority_new").toInt()
            Timber.e("splashPriority: $splashPriority")
            when (splashPriority) {
                1 -> {
                    activity.startSplashTimer()
                }
                2 -> activity.binding.gpSplash.hide()
                3 -> activity.runSplashFlow()
                4 -> activity.handleSubscriptionSplash()
            }
        } catch (e: Exception) {
            // A failure is only logged, and no navigation happens from this path.
            Timber.e(e)
        }
    }

}
