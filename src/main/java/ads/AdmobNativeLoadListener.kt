package ads

import K3.a_2
import R3.g_2
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.app.h_2
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.util.Date
import kotlin.jvm.internal.Ref
import ui.NativeAdPostAction

/**
 * AdMob native-ad load listener.
 *
 * Inflates [layoutId] into a [NativeAdView] and posts it to [layout], fires
 * [onLoaded] with the loaded ad and stores the mediation adapter class name.
 */
class AdmobNativeLoadListener(
    private val layoutId: Int?,
    private val onLoaded: ((CombinedNativeAdPair) -> Unit)?,
    private val mediationName: Ref.ObjectRef<String?>,
    private val context: Context,
    private val layout: FrameLayout?
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // A null layoutId skips building the view, but onLoaded and the mediation name below still
        // run.
        if (layoutId != null) {
            // The value -1 means there is no layout to inflate, so nothing is posted to the
            // container.
            val view: NativeAdView? = if (layoutId != -1) {
                try {
                    val inflater: LayoutInflater? = (context as? Activity)?.layoutInflater
                    // Inflation needs an Activity. Any other Context yields no view, and nothing
                    // is posted.
                    val inflated = if (context is Activity && inflater != null) inflater.inflate(layoutId, null) else null
                    if (inflated != null) NativeAdView(context).also { it.addView(inflated) } else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            if (view != null && layout != null) {
                layout.post(NativeAdPostAction(10, layout, ad, view))
            }
        }
        onLoaded?.invoke(CombinedNativeAdPair(ad))
        // This ref is shared with the ad listener, which reads it on impression. It stays null
        // when the response has no info.
        mediationName.element = ad.responseInfo?.mediationAdapterClassName
    }
}

/**
 * Fetches remote config once the installation id and auth token tasks are done;
 * fails when either of them did not succeed.
 */
class FetchContinuation(
    private val fetchHandler: g_2,
    private val installationIdTask: Task<*>,
    private val installationTokenTask: Task<*>,
    private val date: Date,
    private val customHeaders: Map<String, String>
) : Continuation<Any?, Task<*>> {
    override fun then(task: Task<Any?>): Task<*> {
        val resultTask: Task<*>
        // The id task is checked before the token task, so when both failed only the id error is
        // reported.
        if (!installationIdTask.isSuccessful) {
            resultTask = Tasks.forException<Any>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.exception
                )
            )
        } else if (!installationTokenTask.isSuccessful) {
            resultTask = Tasks.forException<Any>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for fetch.",
                    installationTokenTask.exception
                )
            )
        } else {
            // Both tasks succeeded at this point, so their results are read without further
            // checks.
            val installationId = installationIdTask.result as String
            val installationToken = (installationTokenTask.result as a_2).a
            resultTask = try {
                val response = fetchHandler.a(installationId, installationToken, date, customHeaders)
                // Only a response whose a is 0 goes on to the follow-up task on fetchHandler.c.
                // Any other value completes at once.
                if (response.a != 0) {
                    Tasks.forResult(response)
                } else {
                    fetchHandler.f.e(response.b).onSuccessTask(fetchHandler.c, h_2(response, 17))
                }
            } catch (e: FirebaseRemoteConfigException) {
                Tasks.forException<Any>(e)
            }
        }
        return resultTask
    }
}
