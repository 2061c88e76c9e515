package app.batch

/** The save interstitial's callbacks on the batch screen (kind 0 ad closed, 1 save and finish). */
typealias BatchStartupAction = BatchRunnable
