// Stand-in for Play Billing's BillingFlowParams: the product and offer a billing flow is launched for (the stand-in store ends every flow alike, so it keeps neither).
package com.android.billingclient.api

class BillingFlowParams private constructor() {

    class Builder internal constructor() {
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = this

        fun build() = BillingFlowParams()
    }

    class ProductDetailsParams private constructor() {

        class Builder internal constructor() {
            fun setProductDetails(productDetails: ProductDetails) = this

            fun setOfferToken(offerToken: String) = this

            fun build() = ProductDetailsParams()
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
