package locale

import android.content.res.Resources
import java.util.Locale

object LocaleProvider {
    /** The device's language, before the app applies its own. */
    fun defaultLanguage(): Locale = Resources.getSystem().configuration.locales[0]
}
