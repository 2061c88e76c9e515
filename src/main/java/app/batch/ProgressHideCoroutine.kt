package app.batch

import ads.AdUtils
import hm.scanner.two.arr.ui.batch.BatchActivity
import kotlinx.coroutines.delay

/**
 * Waits one second, then calls AdUtils.setAoaDisabled with false.
 */
suspend fun progressHideCoroutine( activity: BatchActivity) {
    delay(1000L)
    AdUtils.setAoaDisabled(activity, false)
}
