/*
 * Starts the AppsFlyer SDK and logs single-value events through its shared instance. Each method
 * prints and swallows any Exception, so tracking failures don't propagate to callers.
 */
package app.export

import android.content.Context
import com.appsflyer.AppsFlyerLib

object AppsFlyerTracker {
    fun init(pContext: Context) {
        try {
            val devKey = "null"
            AppsFlyerLib.getInstance().apply {
                setDebugLog(false)
                start(pContext, devKey)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackEvent(pContext: Context, pEventKey: String, pEventValue: String) {
        try {
            // The event key is also the only map key. For example, trackEvent(ctx, "export",
            // "pdf") logs event "export" with {"export": "pdf"}.
            val eventValue: MutableMap<String, Any> = HashMap()
            eventValue[pEventKey] = pEventValue
            AppsFlyerLib.getInstance().logEvent(pContext, pEventKey, eventValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
