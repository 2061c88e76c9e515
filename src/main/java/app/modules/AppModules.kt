package app.modules

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The app's Koin module, started by MyApplication. */
object AppModules {
    val main = module {
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single { FirebaseRemoteConfig.getInstance() }
    }
}
