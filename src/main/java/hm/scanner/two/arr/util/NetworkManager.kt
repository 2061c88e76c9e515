/*
 * Broadcast receiver that, on each broadcast received while the active network offers internet,
 * recreates the PurchaseFlow of the screen held in pendingAction. The holder is cast to
 * ClickListener: its action picks the branch and its target is cast to the subscription activity.
 * The activity is passed twice to PurchaseFlow along with the monthly and yearly product ids.
 */
package hm.scanner.two.arr.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.billing.PurchaseFlow
import app.export.ActionHolder
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1 as SubscriptionActivity
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1
import callbacks.ClickListener

class NetworkManager : BroadcastReceiver() {

    /**
     * The caller sets this before the broadcast arrives, and while it is null a broadcast changes
     * nothing. It is not cleared after use, so each later broadcast with internet rebuilds the
     * billing manager again.
     */
    var pendingAction: ActionHolder? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val connectivityManager =
                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val currentNetwork = connectivityManager.activeNetwork
            currentNetwork?.let {
                val caps = connectivityManager.getNetworkCapabilities(currentNetwork)
                // Rebuild the billing manager of the waiting screen once internet is available
                if (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    pendingAction?.let {
                        // A holder that is not a ClickListener throws ClassCastException here, and
                        // so does a target below that is not the subscription activity.
                        val listener = it as ClickListener
                        // Action 0 takes the first branch, and every other value takes the second.
                        when (listener.action) {
                            0 -> {
                                val activity = listener.target as SubscriptionActivity
                                activity.billingManager = PurchaseFlow(
                                    activity,
                                    activity,
                                    ArrayList<String>().apply {
                                        add("monthly_splash")
                                        add("yearly_splash")
                                    }
                                )
                            }
                            else -> {
                                val activity = listener.target as SubscriptionActivity1
                                activity.billingManager = PurchaseFlow(
                                    activity,
                                    activity,
                                    ArrayList<String>().apply {
                                        add("monthly_splash")
                                        add("yearly_splash")
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
