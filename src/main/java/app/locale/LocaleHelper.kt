package app.locale

import android.content.Context
import java.util.Locale

/** Applies a language code (e.g. "fr", "zh_TW") as the default locale and to [Context]'s resources. */
class LocaleHelper(private val kind: Int) {
    fun setLocale(context: Context, languageCode: String) {
        val parts = languageCode.split("_")
        val locale = if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(languageCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
