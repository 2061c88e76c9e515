/*
 * Callbacks through which PurchaseFlow hands its screen product details and purchases, split into
 * in-app and subscription kinds, plus cancel, billing-unavailable and update events.
 */
package app.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/** What PurchaseFlow reports to its screen. */
interface PurchaseListener {
    fun onInAppProductDetails(productDetailsList: List<ProductDetails>)
    fun onSubsProductDetails(productDetailsList: List<ProductDetails>)
    fun onInAppPurchases(purchases: List<Purchase>)
    fun onSubsPurchases(purchases: List<Purchase>)
    fun onCanceled()
    fun onBillingUnavailable()
    fun onPurchasesUpdated(purchases: MutableList<Purchase>)
}
