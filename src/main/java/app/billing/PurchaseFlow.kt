package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.z_2
import com.android.billingclient.api.B_2
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.G_2
import com.android.billingclient.api.H_2
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.e_2
import com.android.billingclient.api.h_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.u_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import e.i_2
import P3.c_2
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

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

    private var activity : Activity? = null
    private var inAppSkus : ArrayList<String>? = null
    private var billingClient : e_2? = null
    private var productDetailsList : List<*>? = null
    private var purchaseList : List<*>? = null

    // Initialize Activity & Billing Library
    init {
        // A null activity leaves billingClient null, so no connection is made and the setup
        // callback never fires.
        this.activity = activity
        activity?.let {
            // Registers this object as the purchases listener and starts the connection. Product
            // and purchase queries run from onBillingSetupFinished.
            billingClient = e_2(it, this).also {
                // Connect PurchaseFlow & BillingClient
                it.g(this)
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
        val subscriptionOfferDetails: MutableList<n_2>? = productDetails.h?.let {
            val result = emptyList<n_2>().toMutableList()
            for (element in it) {
                result += element
            }
            result
        }
        // Find the lowest priced phase offer and use it to launch the purchase
        val offerToken: String? = subscriptionOfferDetails?.let {
            // Picks the offer whose single phase has the smallest pricingPhase.b across all phases
            // of all offers. For example, with offer A phases [0, 4990000] and offer B phases
            // [990000], A wins because its 0 phase is lowest. Ties keep the earlier offer because
            // the comparison is strict. An empty offer list yields "" rather than null, so a flow
            // is still built.
            var leastPricedOfferToken = ""
            if (it.isNotEmpty()) {
                var offerMinPrice = Long.MAX_VALUE
                for (offer in it) {
                    for (pricingPhase in offer.b.b) {
                        if (pricingPhase.b < offerMinPrice) {
                            offerMinPrice = pricingPhase.b
                            leastPricedOfferToken = offer.a
                        }
                    }
                }
            }
            leastPricedOfferToken
        }
        // Build input parameter.
        val billingFlowParams: BillingFlowParams? = offerToken?.let { token ->
            val productDetailsParamsBuilder = z_2()
            productDetailsParamsBuilder.c = productDetails
            productDetails.a()?.let {
                productDetailsParamsBuilder.d = it.a
            }
            // The offer token always replaces the value set just above, so the chosen offer is the
            // one launched.
            productDetailsParamsBuilder.d = token
            zzm.zzc(productDetailsParamsBuilder.c, "ProductDetails is required for constructing ProductDetailsParams.")
            zzm.zzc(productDetailsParamsBuilder.d, "offerToken is required for constructing ProductDetailsParams.")
            val productDetailsParamsList = ArrayList<h_2>(listOf(h_2(productDetailsParamsBuilder)))
            val hasProducts = !productDetailsParamsList.isEmpty()
            if (!hasProducts) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            val firstParams = productDetailsParamsList[0]
            for (i in 0 until productDetailsParamsList.size) {
                val productDetailsParams = productDetailsParamsList[i]
                    ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                if (i != 0) {
                    val details = productDetailsParams.a
                    // Products of type "play_pass_subs" are exempt from both the same-type rule
                    // and the same-package rule.
                    if (details.d != firstParams.a.d && details.d != "play_pass_subs") {
                        throw IllegalArgumentException("All products should have same ProductType.")
                    }
                }
            }
            val packageName = firstParams.a.b.optString("packageName")
            for (productDetailsParams in productDetailsParamsList) {
                if (firstParams.a.d != "play_pass_subs" && productDetailsParams.a.d != "play_pass_subs"
                    && packageName != productDetailsParams.a.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }
            val params = BillingFlowParams()
            // This is true whenever the first product carries a non-empty packageName. In that
            // case the extra-params check below requires client.k.
            params.a = hasProducts && !productDetailsParamsList[0].a.b.optString("packageName").isEmpty()
            params.b = null
            params.c = null
            // TextUtils.isEmpty(null) is true, so both flags are false here and this exclusivity
            // check always passes.
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val hasExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            val subscriptionUpdateParams = i_2()
            subscriptionUpdateParams.d = null
            subscriptionUpdateParams.b = 0
            subscriptionUpdateParams.c = 0
            subscriptionUpdateParams.f = null
            params.d = subscriptionUpdateParams
            params.f = ArrayList()
            params.g = false
            params.e = zzu.zzj(productDetailsParamsList)
            params
        }
        // Both the client and the activity are force-unwrapped. Constructing with a null activity
        // leaves billingClient null, so this throws instead of reporting a result.
        billingFlowParams?.let { params ->
            val client = billingClient!!
            val activity = this.activity!!
            run launch@{
                // Check if the client is connected
                if (!client.b()) {
                    val result = B_2.l
                    client.f.E(androidx.recyclerview.widget.z_2.p(2, 2, result))
                    client.i(result)
                    return@launch result
                }
                val skuDetailsList = ArrayList<SkuDetails>()
                skuDetailsList.addAll(params.f)
                val productDetailsParamsList = params.e
                val skuDetails = zzz.zza(skuDetailsList, null) as SkuDetails?
                val productDetailsParams = zzz.zza(productDetailsParamsList, null) as h_2?
                val productId: String
                val productType: String
                if (skuDetails != null) {
                    productId = skuDetails.g()
                    productType = skuDetails.i()
                } else {
                    // With no SkuDetails, a non-null product entry is required for productId and
                    // productType.
                    val details = productDetailsParams!!.a
                    productId = details.c
                    productType = details.d
                }

                // Check for subscription billing support.
                if (productType == "subs" && !client.i) {
                    zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
                    val result = B_2.n
                    client.f.E(androidx.recyclerview.widget.z_2.p(9, 2, result))
                    client.i(result)
                    return@launch result
                }
                val subscriptionUpdate = params.d
                // Any extra parameter, including params.a, makes client.k mandatory. A product
                // with a packageName therefore fails here on clients without client.k.
                if ((params.b != null || params.c != null || (subscriptionUpdate.f as String?) != null ||
                            subscriptionUpdate.b != 0 || subscriptionUpdate.c != 0 || params.a || params.g) && !client.k
                ) {
                    zzb.zzj(
                        "BillingClient",
                        "Current client doesn't support extra params for buy intent."
                    )
                    val result = B_2.h
                    client.f.E(androidx.recyclerview.widget.z_2.p(18, 2, result))
                    client.i(result)
                    return@launch result
                }
                // Only the SkuDetails list is counted for multi-item support. Multiple
                // ProductDetails entries are not checked here.
                if (skuDetailsList.size > 1 && !client.p) {
                    zzb.zzj(
                        "BillingClient",
                        "Current client doesn't support multi-item purchases."
                    )
                    val result = B_2.p
                    client.f.E(androidx.recyclerview.widget.z_2.p(19, 2, result))
                    client.i(result)
                    return@launch result
                }
                if (!productDetailsParamsList.isEmpty() && !client.q) {
                    zzb.zzj(
                        "BillingClient",
                        "Current client doesn't support purchases with ProductDetails."
                    )
                    val result = B_2.r
                    client.f.E(androidx.recyclerview.widget.z_2.p(20, 2, result))
                    client.i(result)
                    return@launch result
                }
                val isFeatureSupported = client.k
                val handler = client.c
                val future: Future<*>
                if (isFeatureSupported) {
                    val pendingPurchasesSupported = client.l
                    val alternativeBillingOnlyAvailable = client.t
                    val bundle = Bundle()
                    bundle.putString(
                        "playBillingLibraryVersion",
                        client.b
                    )
                    val updateParams = params.d
                    val replacementMode = updateParams.c
                    // A non-zero replacement mode takes precedence over prorationMode, and both
                    // use the same bundle key. For example, c = 3 and b = 2 sends 3.
                    if (replacementMode != 0) {
                        bundle.putInt("prorationMode", replacementMode)
                    } else {
                        val prorationMode = updateParams.b
                        if (prorationMode != 0) {
                            bundle.putInt("prorationMode", prorationMode)
                        }
                    }
                    if (!TextUtils.isEmpty(params.b)) {
                        bundle.putString("accountId", params.b)
                    }
                    if (!TextUtils.isEmpty(params.c)) {
                        bundle.putString("obfuscatedProfileId", params.c)
                    }
                    if (params.g) {
                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putStringArrayList(
                            "skusToReplace",
                            ArrayList(Arrays.asList<String?>(null))
                        )
                    }
                    if (!TextUtils.isEmpty(params.d.d as String?)) {
                        bundle.putString("oldSkuPurchaseToken", params.d.d as String?)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("oldSkuPurchaseId", null)
                    }
                    if (!TextUtils.isEmpty(params.d.f as String?)) {
                        bundle.putString("originalExternalTransactionId", params.d.f as String?)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("paymentsPurchaseParams", null)
                    }
                    if (pendingPurchasesSupported) {
                        bundle.putBoolean("enablePendingPurchases", true)
                    }
                    if (alternativeBillingOnlyAvailable) {
                        bundle.putBoolean("enableAlternativeBilling", true)
                    }
                    // params.f is set to an empty list when the flow is built above, so purchases
                    // from launchPurchaseFlow always take the ProductDetails branch.
                    if (!skuDetailsList.isEmpty()) {
                        val skuDetailsTokens = ArrayList<String>()
                        val offerIdTokens = ArrayList<String>()
                        val offerIds = ArrayList<String>()
                        val offerTypes = ArrayList<Int>()
                        val serializedDocIds = ArrayList<String>()
                        var hasOfferIdToken = false
                        var hasOfferId = false
                        var hasOfferType = false
                        var hasSerializedDocId = false
                        for (sku in skuDetailsList) {
                            val isTokenEmpty = sku.b.optString("skuDetailsToken").isEmpty()
                            val json = sku.b
                            if (!isTokenEmpty) {
                                skuDetailsTokens.add(json.optString("skuDetailsToken"))
                            }
                            // Falls back to the "offer_id_token" key when "offerIdToken" is
                            // absent.
                            var offerIdToken = json.optString("offerIdToken")
                            if (offerIdToken.isEmpty()) {
                                offerIdToken = json.optString("offer_id_token")
                            }
                            val offerId = json.optString("offer_id")
                            val offerType = json.optInt("offer_type")
                            val serializedDocId = json.optString("serializedDocid")
                            // These lists stay index-aligned with skuDetailsList, keeping empty
                            // entries. Each list is added to the bundle only if at least one entry
                            // is non-empty.
                            offerIdTokens.add(offerIdToken)
                            hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                            offerIds.add(offerId)
                            hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                            offerTypes.add(offerType)
                            hasOfferType = hasOfferType or (offerType != 0)
                            hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                            serializedDocIds.add(serializedDocId)
                        }
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                        }
                        if (hasOfferIdToken) {
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                        }
                        if (hasOfferId) {
                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                        }
                        if (hasOfferType) {
                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                        }
                        if (hasSerializedDocId) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                        }
                        if (skuDetailsList.size > 1) {
                            val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                            val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                            for (i in 1 until skuDetailsList.size) {
                                additionalSkus.add(skuDetailsList[i].g())
                                additionalSkuTypes.add(skuDetailsList[i].i())
                            }
                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                        }
                    } else {
                        // A capacity of size - 1 requires at least one entry, since a negative
                        // capacity throws. Here the list holds exactly one.
                        val additionalSkus = ArrayList<String>(productDetailsParamsList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(productDetailsParamsList.size - 1)
                        val skuDetailsTokens = ArrayList<String>()
                        val offerIdTokens = ArrayList<String>()
                        val serializedDocIds = ArrayList<String>()
                        for (i in 0 until productDetailsParamsList.size) {
                            val detailsParams = productDetailsParamsList[i] as h_2
                            val details = detailsParams.a
                            if (!details.f.isEmpty()) {
                                skuDetailsTokens.add(details.f)
                            }
                            offerIdTokens.add(detailsParams.b)
                            // Unlike the SkuDetails branch, empty serialized doc ids are dropped,
                            // so this list is not index-aligned with the products.
                            val serializedDocId = details.g
                            if (!TextUtils.isEmpty(serializedDocId)) {
                                serializedDocIds.add(serializedDocId)
                            }
                            // Index 0 is the primary product already passed as productId and
                            // productType. Only the later entries go into additionalSkus.
                            if (i > 0) {
                                additionalSkus.add((productDetailsParamsList[i] as h_2).a.c)
                                additionalSkuTypes.add((productDetailsParamsList[i] as h_2).a.d)
                            }
                        }
                        // This key is always set in the ProductDetails branch, so the check below
                        // then requires client.n.
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                        }
                        if (!serializedDocIds.isEmpty()) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                        }
                        if (!additionalSkus.isEmpty()) {
                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                        }
                    }
                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                        val result = B_2.q
                        client.f.E(androidx.recyclerview.widget.z_2.p(21, 2, result))
                        client.i(result)
                        return@launch result
                    }
                    // The SkuDetails package name takes precedence over the ProductDetails one.
                    // The flag feeds the apiVersion choice below.
                    val hasSkuPackageName = if (skuDetails != null &&
                        !TextUtils.isEmpty(skuDetails.b.optString("packageName"))
                    ) {
                        bundle.putString("skuPackageName", skuDetails.b.optString("packageName"))
                        true
                    } else if (productDetailsParams != null &&
                        !TextUtils.isEmpty(productDetailsParams.a.b.optString("packageName"))
                    ) {
                        bundle.putString("skuPackageName", productDetailsParams.a.b.optString("packageName"))
                        true
                    } else {
                        false
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("accountName", null)
                    }
                    // Pass the proxy package of the launching intent, if any
                    val intent = activity.intent
                    // A missing launching intent is only logged, and the purchase continues
                    // without proxy data.
                    if (intent == null) {
                        zzb.zzj("BillingClient", "Activity's intent is null.")
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        val stringExtra = intent.getStringExtra("PROXY_PACKAGE")
                        bundle.putString("proxyPackage", stringExtra)
                        try {
                            bundle.putString(
                                "proxyPackageVersion",
                                client.e.packageManager.getPackageInfo(stringExtra!!, 0).versionName
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            bundle.putString("proxyPackageVersion", "package not found")
                        }
                    }
                    // The first matching condition wins. For example, with client.q true and one
                    // product entry, 17 is used even if client.o and client.l are also true.
                    val apiVersion = if (client.q && !productDetailsParamsList.isEmpty()) 17
                    else if (client.o && hasSkuPackageName) 15
                    else if (client.l) 9
                    else 6
                    // The task is given 5000 ms here, and the get below waits the same 5000 ms.
                    future = client.l(
                        H_2(client, apiVersion, productId, productType, params, bundle),
                        5000L,
                        null,
                        handler
                    )
                } else {
                    future = client.l(G_2(client, productId, productType, 2), 5000L, null, handler)
                }
                try {
                    // A non-Bundle result throws ClassCastException, which the generic Exception
                    // branch reports.
                    val billingBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle
                    val responseCode = zzb.zzb(billingBundle, "BillingClient")
                    val debugMessage = zzb.zzf(billingBundle, "BillingClient")
                    // A non-zero service code is passed through unchanged, along with its debug
                    // message.
                    if (responseCode != 0) {
                        zzb.zzj("BillingClient", "Unable to buy item, Error response code: $responseCode")
                        val resultBuilder = BillingResult.b()
                        resultBuilder.c = responseCode
                        resultBuilder.b = debugMessage
                        val result = resultBuilder.a()
                        client.f.E(androidx.recyclerview.widget.z_2.p(3, 2, result))
                        client.i(result)
                        return@launch result
                    }
                    // The PendingIntent is forwarded to ProxyBillingActivity and started from the
                    // caller's activity. The outcome arrives later through onPurchasesUpdated.
                    val buyIntent = Intent(activity, ProxyBillingActivity::class.java)
                    buyIntent.putExtra("BUY_INTENT", billingBundle.getParcelable<PendingIntent>("BUY_INTENT"))
                    activity.startActivity(buyIntent)
                } catch (e: TimeoutException) {
                    zzb.zzk(
                        "BillingClient",
                        "Time out while launching billing flow. Try to reconnect",
                        e
                    )
                    val result = B_2.m
                    client.f.E(androidx.recyclerview.widget.z_2.p(4, 2, result))
                    client.i(result)
                    return@launch result
                } catch (e: CancellationException) {
                    zzb.zzk(
                        "BillingClient",
                        "Time out while launching billing flow. Try to reconnect",
                        e
                    )
                    val result = B_2.m
                    client.f.E(androidx.recyclerview.widget.z_2.p(4, 2, result))
                    client.i(result)
                    return@launch result
                } catch (e: Exception) {
                    zzb.zzk(
                        "BillingClient",
                        "Exception while launching billing flow. Try to reconnect",
                        e
                    )
                    val result = B_2.l
                    client.f.E(androidx.recyclerview.widget.z_2.p(5, 2, result))
                    client.i(result)
                    return@launch result
                }
                // Reached only after the billing activity has been started.
                B_2.k
            }
        }
    }

    /**
     * Nothing is done on disconnect, and no reconnection is started from this class.
     */
    override fun onBillingServiceDisconnected() {}


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response codes other than 0, 1 and 3 are ignored, so the listener gets no call for them.
        when (billingResult.a) {
            // OK: the client is ready, query products and purchases
            0 -> {
                inAppSkus?.let { skus ->
                    val paramsBuilder = c_2()
                    val productList = ArrayList<u_2>()
                    for (sku in skus) {
                        val productBuilder = t_2()
                        productBuilder.b = sku
                        productBuilder.c = "inapp"
                        val product = productBuilder.a()
                        productList.add(product)
                    }
                    paramsBuilder.w(productList)
                    billingClient!!.f(QueryProductDetailsParams(paramsBuilder)) { result, productDetailsList ->
                        if (result.a == 0) {
                            listener?.onInAppProductDetails(productDetailsList)
                        }
                    }
                }

                // Every id in subsSkus is queried as type "subs". Failed queries are dropped
                // without notifying the listener.
                subsSkus?.let { skus ->
                    val paramsBuilder = c_2()
                    val productList = ArrayList<u_2>()
                    for (sku in skus) {
                        val productBuilder = t_2()
                        productBuilder.b = sku
                        productBuilder.c = "subs"
                        val product = productBuilder.a()
                        productList.add(product)
                    }
                    paramsBuilder.w(productList)
                    billingClient!!.f(QueryProductDetailsParams(paramsBuilder)) { result, productDetailsList ->
                        if (result.a == 0) {
                            listener?.onSubsProductDetails(productDetailsList)
                        }
                    }
                }

                if (inAppSkus != null) {
                    billingClient!!.m("inapp") { result, purchases ->
                        if (result.a == 0) {
                            listener?.onInAppPurchases(purchases)
                        }
                    }
                }

                // The purchase query depends only on subsSkus being non-null. An empty list still
                // triggers it.
                if (subsSkus != null) {
                    billingClient!!.m("subs") { result, purchases ->
                        if (result.a == 0) {
                            listener?.onSubsPurchases(purchases)
                        }
                    }
                }
            }
            // USER_CANCELED
            1 -> {
                listener?.onCanceled()
            }
            // BILLING_UNAVAILABLE
            3 -> {
                listener?.onBillingUnavailable()
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only OK and USER_CANCELED reach the listener. OK with null purchases is ignored.
        when (billingResult.a) {
            // OK
            0 -> {
                if (purchases != null) {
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
