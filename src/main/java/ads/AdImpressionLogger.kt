package ads

import logging.AppLogger

/** Logs a shown ad: its kind, its unit id and the mediation adapter that served it. */
fun logAdImpression(adType: String, adUnitId: String, mediationAdapter: String?) {
    AppLogger.logAd("Ad impression: $adType $adUnitId ${mediationAdapter ?: ""}")
}
