package hm.scanner.two.arr

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.export.AppHelper
import app.export.ShareMode
import app.locale.LocaleHelper
import hm.scanner.two.arr.util.EventsTree
import org.koin.android.ext.android.inject
import app.dispatch2.CaseLambda
import app.inject.DiApplication
import org.koin.core.context.startKoin
import timber.log.Timber

class MyApplication : Application() {

    private val preferences: SharedPreferences by inject()

    override fun onCreate() {
        super.onCreate()
        startKoin { CaseLambda(this@MyApplication, 19).invoke(DiApplication(this)) }
        Timber.plant(EventsTree())
        AppCompatDelegate.setDefaultNightMode(preferences.getInt("app_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
        savedLanguage()?.let { LocaleHelper(1).setLocale(this, it) }
        registerActivityLifecycleCallbacks(LocaleCallbacks())
    }

    /**
     * The language chosen last, on the language screen or from Main's menu: both store its index in
     * AppHelper's list (`user_selected_language_list_index`); null while none has been chosen.
     */
    private fun savedLanguage() = AppHelper.languageCodes.getOrNull(preferences.getInt("user_selected_language_list_index", -1))

    /** Applies the saved language to [activity]. */
    fun onActivityCreateSetLocale(activity: Activity) {
        savedLanguage()?.let { LocaleHelper(1).setLocale(activity, it) }
    }

    /** Called once the ads are set up for a screen opened from another app; no app-open ad here. */
    fun onExternalAction() {}

    /** Each screen is created in the saved language. */
    private inner class LocaleCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = onActivityCreateSetLocale(activity)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /** Which screen last asked for an ad state (share screen, outside viewer). */
        @JvmStatic
        var adState: ShareMode = ShareMode.IDLE

        /** An app-open ad has been shown (never, with the ad stand-ins). */
        @JvmStatic
        var aoaShown: Boolean = false
    }
}
