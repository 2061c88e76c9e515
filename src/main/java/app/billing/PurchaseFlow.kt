/*
 * Wraps a Play Billing client for one activity and reports everything through the
 * PurchaseListener. Construction builds the client and starts connecting. Once setup reports OK,
 * it fetches product details and owned purchases for each non-null product list.
 * launchPurchaseFlow takes a chosen subscription ProductDetails, picks its cheapest offer and
 * opens the purchase screen. The outcome of that screen returns through onPurchasesUpdated, which
 * forwards new purchases or a cancellation to the same listener. Queries that fail, and response
 * codes not matched below, are never passed on.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.BillingClient

/**
 * PurchaseFlow class help to perform purchase operations.
 *
 * @param activity Activity
 * @param listener PurchaseListener
 * @param subsSkus ArrayList<String>
 *
 */
class PurchaseFlow(activity: Activity?, private var listener: PurchaseListener?, private var subsSkus: ArrayList<String>?) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Null when the constructor gets a null activity; billingClient is then never built, so
     * launchPurchaseFlow throws at its non-null assertions.
     */
    private var activity : Activity? = null
    private var inAppSkus : ArrayList<String>? = null
    var billingClient : BillingClient? = null
    private var productDetailsList : List<*>? = null
    private var purchaseList : List<*>? = null

    // Initialize Activity & Billing Library
    init {
        this.activity = activity
        activity?.let {
            // setListener(this) routes purchase-screen results to onPurchasesUpdated.
            // startConnection works asynchronously and later calls onBillingSetupFinished, so no
            // query may run before that callback.
            billingClient = BillingClient.newBuilder(it).setListener(this).enablePendingPurchases().build().also {
                // Connect PurchaseFlow & BillingClient
                it.startConnection(this)
            }
        }
    }

    /**
     * launchPurchaseFlow functions start the billing process.
     *
     * @param productDetails ProductDetails
     */
    fun launchPurchaseFlow(productDetails: ProductDetails) {
        // Collect the subscription offers of the product
        val subscriptionOfferDetails: MutableList<ProductDetails.SubscriptionOfferDetails>? = productDetails.subscriptionOfferDetails?.let {
            // Copies the offers into a mutable list. A product with no subscription offers, such
            // as an in-app product, leaves this null, so offerToken and billingFlowParams are null
            // and no flow is launched.
            val result = emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()
            for (element in it) {
                result += element
            }
            result
        }
        // Find the lowest priced phase offer and use it to launch the purchase
        val offerToken: String? = subscriptionOfferDetails?.let {
            // Picks the offer whose single phase has the smallest priceAmountMicros across all phases
            // of all offers. For example, with offer A phases [0, 4990000] and offer B phases
            // [990000], A wins because its 0 phase is lowest. Ties keep the earlier offer because
            // the comparison is strict. An empty offer list yields "" rather than null, so a flow
            // is still built.
            var leastPricedOfferToken = ""
            if (it.isNotEmpty()) {
                var offerMinPrice = Long.MAX_VALUE
                for (offer in it) {
                    for (pricingPhase in offer.pricingPhases.pricingPhaseList) {
                        if (pricingPhase.priceAmountMicros < offerMinPrice) {
                            offerMinPrice = pricingPhase.priceAmountMicros
                            leastPricedOfferToken = offer.offerToken
                        }
                    }
                }
            }
            leastPricedOfferToken
        }
        // Build input parameter.
        val billingFlowParams: BillingFlowParams? = offerToken?.let { token ->
            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            // The offer token must belong to this same productDetails, which holds because it was
            // taken from its own offers above.
            productDetailsParamsBuilder.setProductDetails(productDetails)
            productDetailsParamsBuilder.setOfferToken(token)
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build())).build()
        }
        billingFlowParams?.let { params ->
            val client = billingClient!!
            val activity = this.activity!!
            // Only opens the purchase screen; the result arrives later through onPurchasesUpdated,
            // not as a return value here.
            client.launchBillingFlow(activity, params)
        }
    }

    /**
     * A lost connection is not reported to the listener and no reconnect is started here.
     */
    override fun onBillingServiceDisconnected() {}


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            // OK: the client is ready, query products and purchases
            0 -> {
                // Runs only when inAppSkus is non-null. All ids go into one request tagged
                // "inapp", so one callback delivers details for the whole list.
                inAppSkus?.let { skus ->
                    val paramsBuilder = QueryProductDetailsParams.newBuilder()
                    val productList = ArrayList<QueryProductDetailsParams.Product>()
                    for (sku in skus) {
                        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                        productBuilder.setProductId(sku)
                        productBuilder.setProductType("inapp")
                        val product = productBuilder.build()
                        productList.add(product)
                    }
                    paramsBuilder.setProductList(productList)
                    // The four requests started in this branch complete independently, so the
                    // listener may receive their results in any order. A non-OK result is dropped
                    // without notice.
                    billingClient!!.queryProductDetailsAsync(paramsBuilder.build()) { result, productDetailsList ->
                        if (result.responseCode == 0) {
                            listener?.onInAppProductDetails(productDetailsList)
                        }
                    }
                }

                // Same as the in-app block but with type "subs". Its details are what
                // launchPurchaseFlow expects, since only subscription products carry offers.
                subsSkus?.let { skus ->
                    val paramsBuilder = QueryProductDetailsParams.newBuilder()
                    val productList = ArrayList<QueryProductDetailsParams.Product>()
                    for (sku in skus) {
                        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                        productBuilder.setProductId(sku)
                        productBuilder.setProductType("subs")
                        val product = productBuilder.build()
                        productList.add(product)
                    }
                    paramsBuilder.setProductList(productList)
                    billingClient!!.queryProductDetailsAsync(paramsBuilder.build()) { result, productDetailsList ->
                        if (result.responseCode == 0) {
                            listener?.onSubsProductDetails(productDetailsList)
                        }
                    }
                }

                // Owned purchases are fetched per type only when that type has a product list,
                // even if the list is empty.
                if (inAppSkus != null) {
                    billingClient!!.queryPurchasesAsync("inapp") { result, purchases ->
                        if (result.responseCode == 0) {
                            listener?.onInAppPurchases(purchases)
                        }
                    }
                }

                if (subsSkus != null) {
                    billingClient!!.queryPurchasesAsync("subs") { result, purchases ->
                        if (result.responseCode == 0) {
                            listener?.onSubsPurchases(purchases)
                        }
                    }
                }
            }
            // USER_CANCELED
            1 -> {
                // A setup result of 1 is routed to the same onCanceled callback that a cancelled
                // purchase uses.
                listener?.onCanceled()
            }
            // BILLING_UNAVAILABLE
            3 -> {
                listener?.onBillingUnavailable()
            }
        }
    }

    /**
     * Called by the billing client after each launchBillingFlow, and for purchase changes while
     * connected.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // OK
            0 -> {
                if (purchases != null) {
                    // A null list with an OK code is ignored. Any other response code, including
                    // errors, reaches no listener method.
                    listener?.onPurchasesUpdated(purchases as MutableList<Purchase>)
                }
            }
            // USER_CANCELED
            1 -> {
                listener?.onCanceled()
            }
        }
    }

}
