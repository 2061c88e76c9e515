// Stand-in for Play Billing's Purchase: the stand-in store holds none; only a test's own call makes one.
package com.android.billingclient.api

class Purchase(val purchaseState: Int) {

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
