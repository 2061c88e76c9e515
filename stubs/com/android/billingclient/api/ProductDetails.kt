// Stand-in for Play Billing's ProductDetails: a subscription of the stand-in store's catalogue, its offers and their pricing phases.
package com.android.billingclient.api

class ProductDetails(val productId: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {

    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    /** billingPeriod is an ISO 8601 period such as P1M. */
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val billingPeriod: String)
}
