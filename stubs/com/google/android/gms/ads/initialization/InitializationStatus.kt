// Stand-in for the AdMob SDK's initialisation status and listener: no adapters.
package com.google.android.gms.ads.initialization

class InitializationStatus {
    override fun toString(): String = "no ad networks (stand-in)"
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
