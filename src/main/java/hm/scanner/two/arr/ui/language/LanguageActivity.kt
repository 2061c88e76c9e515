/*
 * Lets the user pick an app language from a list and saves the choice. loadData builds one row for
 * each entry in AppHelper.languageNames, marks the stored or system-locale index as selected and
 * scrolls to it; tapping a row changes selectedIndex through selectedPosition. Confirming writes
 * the language code and the index to preferences. When the screen was opened from the splash
 * screen, it then starts MainActivity in a fresh task; otherwise it applies the locale and returns
 * the index to the caller. Back only finishes the screen and returns no result.
 */
package hm.scanner.two.arr.ui.language

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.viewbinding.ViewBinding
import ads.AdType
import ads.loadNativeAd
import base.BaseActivity
import app.databinding.LanguageBinding
import app.docs.ui.DocumentAdapter
import app.dispatch2.CaseLambda
import app.export.AppHelper
import app.language.ui.LanguageCallbacks
import logging.AppLogger
import org.koin.android.ext.android.inject
import app.scanner.models.LanguageModel
import app.utils.logTag
import hm.scanner.two.arr.MyApplication as PdfApp
import hm.scanner.two.arr.ui.main.MainActivity
import java.util.ArrayList
import hm.scanner.two.arr.R

class LanguageActivity : BaseActivity<LanguageBinding>() {

    /**
     * Starts at DEFAULT_LANGUAGE_INDEX until loadData replaces it with the stored or
     * locale-derived position. The same value indexes AppHelper's name, flag and code arrays.
     */
    var selectedIndex: Int = DEFAULT_LANGUAGE_INDEX

    /** The tapped row, as CaseLambda case 22 writes it. */
    var selectedPosition: Int
        get() = selectedIndex
        set(value) { selectedIndex = value }

    var adapter: DocumentAdapter? = null

    var fromSplash = false
    val languages = ArrayList<LanguageModel>()

    /**
     * Both preferences are resolved through Koin only on the first .value access.
     */
    val appLanguageLazy: Lazy<SharedPreferences> =
        inject()
    val preferencesLazy: Lazy<SharedPreferences> =
        inject()

    override fun inflateBinding(): LanguageBinding {
        return LanguageBinding.inflate(layoutInflater)
    }

    override fun setupScreen() {
        adapter = DocumentAdapter(CaseLambda(this, 22))
        (binding as LanguageBinding).recyclerView.adapter = adapter
    }

    override fun setupListeners() {
        (binding as LanguageBinding).confirmText.setOnClickListener {
            appLanguageLazy.value.edit {
                // The code array is read at the same index as the name list, so row i saves
                // languageCodes[i].
                putString("language", AppHelper.languageCodes[selectedIndex])
            }
            preferencesLazy.value.edit {
                putInt("user_selected_language_list_index", selectedIndex)
                // Stored as false once a language has been confirmed.
                putBoolean("show_language_screen", false)
            }
            if (fromSplash) {
                logTag("tag161", "langauge from splash called")
                val nextIntent = Intent(this, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // back from MainActivity does not return here or to the splash screen.
                nextIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                startActivity(nextIntent)
                finish()
            } else {
                logTag("tag161", "langauge from settings called")
                (applicationContext as PdfApp).onActivityCreateSetLocale(this)

                // The caller receives a changed flag and the chosen index after the locale has
                // been applied.
                setResult(
                    RESULT_OK,
                    Intent()
                        .putExtra("languageChangedKey", true)
                        .putExtra(
                            "intentLanguageIndexKey",
                            selectedIndex
                        )
                )
                logTag("languageListDebug", "language activity return")
                // Both branches only log, so confirming behaves the same on every version.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    logTag(
                        "languageListDebug",
                        "language activity return 1"
                    )
                } else {
                    logTag(
                        "languageListDebug",
                        "language activity return 2"
                    )
                }
                finish()
            }
        }
    }

    override fun loadData() {
        val intent = intent
        fromSplash =
            intent?.extras?.getBoolean("splash_to_lang_key", false) == true
        if (fromSplash) {
            AppLogger.logger.apply {
                logEvent("Splash_Language_Screen")
                logMessage("Will be logged upon 1st time display of Language Screen After Splash")
            }
        }
        // Back finishes without setResult, so a caller sees RESULT_CANCELED and no preference is
        // written.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
        loadNativeAd(this,
            (binding as LanguageBinding).adContainer,
            R.layout.native_ad_admob to R.layout.native_ad_yandex,
            AdType.NATIVE_AD_CREATE to AdType.YANDEX_NATIVE_AD_CREATE,
            LanguageCallbacks.adLoadedLogger,
            LanguageCallbacks.stringLogger
        )

        // A saved index takes precedence, and the system locale's index is used only when none is
        // stored. On API 24 and above, the first entry of the locale list is used.
        val languagePosition = preferencesLazy.value.getInt(
            "user_selected_language_list_index",
            AppHelper.languageIndex(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Resources.getSystem().configuration.locales[0]
                }else{
                    Resources.getSystem().configuration.locale
                }
            )
        )
        var count = 0
        // count++ reads the flag at the current index and then advances, so count - 1 is this
        // row's index. For the third name, flag 2 is used, count becomes 3, and the row is marked
        // selected when languagePosition is 2.
        for (lang_name in AppHelper.languageNames) {
            languages.add(
                LanguageModel(
                    AppHelper.languageFlagIds[count++],
                    lang_name,
                    if (languagePosition == count - 1) true else false
                )
            )
        }
        adapter?.setItems(languages)

        (binding as LanguageBinding).recyclerView.scrollToPosition(languagePosition)

        // Keeps selectedIndex in step with the highlighted row, so confirming without a tap saves
        // the selection that is shown.
        selectedIndex = languagePosition
    }


    /** Run on the main thread once setLanguageCoroutine has applied the language: the screen is redrawn in it. */
    fun setLanguageBlock() = recreate()

    companion object {
        const val DEFAULT_LANGUAGE_INDEX = 0
    }
}
