package ads

/** Process-wide flags of the ad and click flow. */
object AppFlags {
    /** A full-screen ad is showing: clicks and navigation wait. */
    @JvmField var adShowing = false
    @JvmField var splashShown = false
    @JvmField var showAppOpenAd = true
    @JvmField var isPending = false
    @JvmField var adsEnabled = true
    @JvmField var enabled = true
    @JvmField var isEmailing = false
    @JvmField var suppressed = false
    @JvmField var showAllEnabled = true
    @JvmField var openDialog = false
    @JvmField var awaitingPermission = false
    @JvmField var interstitialPending = false
    /** False for a second after an import opens its screen, so a second tap does nothing. */
    @JvmField var clickEnabled = true
}
