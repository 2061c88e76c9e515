/*
 * Adapts one stored object to several roles, with the constructor deciding what target holds and
 * so which methods can be called on the instance. Each ad callback casts target to a
 * VungleInterstitialAdapter and forwards the event to that adapter's mediation listener when one
 * is set. The map and set helpers need target to be a map or a set, then() needs a SyncSession,
 * and the static separator helper uses no instance state.
 */
package app.ads.vungle

import android.util.Log
import app.div.parsing.Resolver
import app.garrovan.BaseBinder
import app.model2.SeparatorModel
import app.model2.SeparatorOrientation
import app.pager.PagerHook
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.vungle.ads.BaseAd
import com.vungle.ads.O_2
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import json.JsonNode
import json.JsonTree
import routing.RouteInfo
import views.SeparatorView
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap

/**
 * Multi-purpose holder; what [target] holds depends on the constructor used.
 */
class VungleListenerHolder : Continuation<Any?, Any?>, O_2, PagerHook {

    /**
     * Set once by whichever constructor ran; each instance method casts it to the type it needs,
     * so calling a method that doesn't match the stored object throws ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int) {
        // Kind 5 gives an insertion-ordered LinkedHashMap, kind 6 a LinkedHashSet, and every other
        // value a WeakHashMap, whose entries can disappear once their keys are no longer strongly
        // reachable.
        target = if (kind != 5) {
            if (kind != 6) {
                WeakHashMap<Any?, Any?>()
            } else {
                LinkedHashSet<Any?>()
            }
        } else {
            LinkedHashMap<Any?, Any?>()
        }
    }

    constructor(baseBinder: BaseBinder) {
        target = baseBinder
    }

    constructor(target: Any?) {
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): JsonTree {
        // Wraps the stored map itself, so target must be a map; both the LinkedHashMap and the
        // WeakHashMap cases pass the cast, but the kind 6 set does not.
        return JsonTree(target as Map<String, JsonNode>)
    }

    /**
     * Locks this holder for the removal; target must be the set built for kind 6.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun remove(route: RouteInfo) {
        (target as MutableSet<Any?>).remove(route)
    }

    @Suppress("UNCHECKED_CAST")
    fun put(key: String, element: JsonNode): JsonNode? {
        // Returns the value previously stored under key, or null when the key is new.
        return (target as MutableMap<String, JsonNode>).put(key, element)
    }

    override fun onAdClicked(baseAd: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationInterstitialListener != null) {
            adapter.mediationInterstitialListener.onAdClicked(adapter)
        }
    }

    /**
     * The end of playback is reported to the mediation listener as the ad being closed.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationInterstitialListener != null) {
            adapter.mediationInterstitialListener.onAdClosed(adapter)
        }
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, error: VungleError) {
        // Converts the Vungle error into the mediation error type and logs it at warning level
        // before forwarding it.
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationInterstitialListener != null) {
            adapter.mediationInterstitialListener.onAdFailedToLoad(adapter, adError)
        }
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, error: VungleError) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(baseAd: BaseAd) {}

    override fun onAdLeftApplication(baseAd: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationInterstitialListener != null) {
            adapter.mediationInterstitialListener.onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationInterstitialListener != null) {
            adapter.mediationInterstitialListener.onAdLoaded(adapter)
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationInterstitialListener != null) {
            adapter.mediationInterstitialListener.onAdOpened(adapter)
        }
    }

    /**
     * When the task succeeded, or failed while the session is marked forced, the session result is
     * copied into its holder's current value; either way the task itself is returned, so the next
     * continuation sees the original outcome.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        if (successful || (target as SyncSession).forced) {
            val session = target as SyncSession
            session.holder.current = session.result
        }
        return task
    }

    companion object {

        @JvmStatic
        fun applySeparator(view: SeparatorView, model: SeparatorModel?, resolver: Resolver) {
            // Otherwise color and orientation are evaluated through the resolver, and the view is
            // horizontal only when orientation resolves to HORIZONTAL.
            if (model == null) {
                // Default divider: translucent black, horizontal
                view.setDividerColor(335544320)
                view.setHorizontal(true)
            } else {
                view.setDividerColor((model.color.evaluate(resolver) as Number).toInt())
                view.setHorizontal(model.orientation.evaluate(resolver) as SeparatorOrientation == SeparatorOrientation.HORIZONTAL)
            }
        }
    }
}
