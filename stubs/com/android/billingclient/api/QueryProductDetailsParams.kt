// Stand-in for Play Billing's QueryProductDetailsParams: the product ids a product details query asks for.
package com.android.billingclient.api

class QueryProductDetailsParams private constructor(val productList: List<Product>) {

    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList }

        fun build() = QueryProductDetailsParams(productList)
    }

    /** The stand-in store's catalogue holds subscriptions only, so the product type is not kept. */
    class Product private constructor(val productId: String) {

        class Builder internal constructor() {
            private var productId = ""

            fun setProductId(productId: String) = apply { this.productId = productId }

            fun setProductType(productType: String) = this

            fun build() = Product(productId)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
