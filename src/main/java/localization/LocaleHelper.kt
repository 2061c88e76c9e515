package localization

import java.util.Locale

object LocaleHelper {
    /** The locale the app runs in. */
    fun getTheCurrentLocale(): Locale = Locale.getDefault()
}
