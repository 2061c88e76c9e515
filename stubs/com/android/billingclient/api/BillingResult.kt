// Stand-in for Play Billing's BillingResult: the response code of a store call (0 OK, 1 user cancelled).
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
