// Stand-in for Play Billing's BillingClient (the Play Store's billing service is not here): connects at once, answers product details from the catalogue in the system property "scanner.billing.products", and leaves the user unpaid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.math.BigDecimal

/**
 * The store's answers come on the main thread, as the real client's do. The catalogue is read at each
 * query: comma-separated `productId:billingPeriod:price` entries, e.g.
 * `-Dscanner.billing.products=monthly_splash:P1M:4.99 USD,yearly_splash:P1Y:29.99 USD`; each is a
 * subscription with one offer of one pricing phase. Without the property the store has no products.
 * The store holds no purchases, and every billing flow ends with the user cancelling.
 */
class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener?) {

    var isReady = false
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(OK))
        }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val catalogue = catalogue()
        val details = params.productList.mapNotNull { catalogue[it.productId] }
        mainHandler.post { listener.onProductDetailsResponse(BillingResult(OK), details) }
    }

    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        mainHandler.post { listener.onQueryPurchasesResponse(BillingResult(OK), emptyList()) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        mainHandler.post { purchasesListener?.onPurchasesUpdated(BillingResult(USER_CANCELED), null) }
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    companion object {
        const val PRODUCTS_PROPERTY = "scanner.billing.products"
        private const val OK = 0
        private const val USER_CANCELED = 1

        fun newBuilder(context: Context) = Builder()

        private fun catalogue(): Map<String, ProductDetails> =
            System.getProperty(PRODUCTS_PROPERTY).orEmpty().split(',').filter { it.isNotBlank() }.associate { entry ->
                val (id, period, price) = entry.trim().split(':', limit = 3)
                val micros = BigDecimal(price.trim().substringBefore(' ')).movePointRight(6).toLong()
                val phase = ProductDetails.PricingPhase(price.trim(), micros, period)
                id to ProductDetails(id, listOf(ProductDetails.SubscriptionOfferDetails("$id:$period", ProductDetails.PricingPhases(listOf(phase)))))
            }
    }
}

/** Hears the connection's result. */
interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

/** Hears the outcome of a billing flow. */
interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

/** Hears the answer to a product details query. */
fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

/** Hears the answer to a purchases query. */
fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}
