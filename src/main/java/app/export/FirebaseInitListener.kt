/*
 * When the task completes successfully, initializes one ad SDK chosen by AdUtils.isRussianRegion:
 * Yandex MobileAds if it returns true, otherwise AppHelper.initAds. onReady is handed to whichever
 * one runs.
 */
package app.export

import ads.AdUtils
import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.yandex.mobile.ads.common.MobileAds
import repository.CompletionCallback

class FirebaseInitListener(
    private val context: Context,
    private val onReady: () -> Unit
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // On a failed task, neither SDK is initialized and this listener never calls onReady.
        if (!task.isSuccessful) return

        if (AdUtils.isRussianRegion("russian_region_scanner")) {
            AdUtils.logAd("init ads yandex")
            MobileAds.initialize(context, CompletionCallback<Void>(onReady))
        } else {
            AppHelper.initAds(context) { onReady() }
        }
    }
}
