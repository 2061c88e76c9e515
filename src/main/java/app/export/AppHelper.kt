/*
 * Groups app-wide helpers on one object: language tables, conversion between a Locale and a table
 * position, applying a chosen language code, guarded start-up of the ads SDK, interstitial pacing
 * from the remote value count_inter, and bitmap utilities. The three language arrays,
 * languageIndex and setLanguageByIndex share one ordering of thirty entries, so an index from one
 * is valid in the others. interCounter keeps its value between calls to shouldShowInterstitial.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import ads.AdUtils
import base.BaseActivity
import app.locale.LocaleHelper
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler as ConfigValueHandler
import hm.scanner.two.arr.R
import java.util.Locale
import logging.AppLogger
import org.json.JSONException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig

object AppHelper {


    /**
     * Flag drawables at the same positions as languageNames and languageCodes; reordering one
     * array without the others mismatches flag, label and applied locale.
     */
    val languageFlagIds = arrayOf(
        R.drawable.image_flag_united_kingdom,
        R.drawable.image_flag_france,
        R.drawable.image_flag_spain,
        R.drawable.image_flag_arabic,
        R.drawable.image_flag_russia,
        R.drawable.image_flag_portugal,
        R.drawable.image_flag_india,
        R.drawable.image_flag_denmark,
        R.drawable.image_flag_italy,
        R.drawable.image_flag_turkey,
        R.drawable.image_flag_indonesia,
        R.drawable.image_flag_japan,
        R.drawable.image_flag_korea,
        R.drawable.image_flag_polland,
        R.drawable.image_flag_afrakans,
        R.drawable.image_flag_china,
        R.drawable.image_flag_taiwan,
        R.drawable.image_flag_thailand,
        R.drawable.image_flag_iran,
        R.drawable.image_flag_vietnam,
        R.drawable.image_flag_hungary,
        R.drawable.image_flag_israel,
        R.drawable.image_flag_sweden,
        R.drawable.image_flag_norway,
        R.drawable.image_flag_catala,
        R.drawable.image_flag_malysia,
        R.drawable.image_flag_netherlands,
        R.drawable.image_flag_czech,
        R.drawable.image_flag_urdu,
        R.drawable.image_flag_germany
    )

    val languageNames = arrayOf(
        "English", "French (Français)", "Spanish (Español)", "Arabic (العربية)", "Russian (русский)",
        "Portuguese (Português)","Hindi (हिंदी)","Danish (Dansk)","Italian (Italiano)","Turkish (Türkçe)","Indonesian (Bahasa Indonesia)","Japanese (日本語)", "Korean (한국어)","Polish (Polskie)","Afrikaans (Afrikaanse)",  "Chinese (简体中文)", "Chinese Traditional (中國傳統的)","Thai (ไทย)","Persian (فارسی)","Vietnamese (Tiếng Việt)","Hungarian (Magyar)","Hebrew (\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9)","Swedish (Svenska)"
        ,"Norwegian (Norsk)","Catalan (Catalana)","Malay (Melayu)","Dutch (Nederlands)","Czech (Txec)","Urdu (اردو)","German (Deutsch)"
    )

    /** Language codes in the order of languageNames, as setLanguageByIndex applies them. */
    val languageCodes = arrayOf(
        "en", "fr", "es", "ar", "ru", "pt", "hi", "da", "it", "tr", "id", "ja", "ko", "pl", "af",
        "zh", Locale.TRADITIONAL_CHINESE.toString(), "th", "fa", "vi", "hu", "iw", "sv", "no", "ca", "ms", "nl", "cs", "ur", "de"
    )

    var adsInitialized = false
    /**
     * Counts calls since the last true result for count_inter values 2 to 5; one counter serves
     * all those values, so it carries over when the remote value changes.
     */
    var interCounter = 0


    /**
     * Null and already recycled bitmaps are skipped, and an exception on one bitmap is printed and
     * swallowed so the remaining bitmaps are still handled.
     */
    fun recycleBitmaps(vararg bitmaps: Bitmap?) {
        bitmaps.forEach { bitmap ->
            if (bitmap != null) {
                try {
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Compares locale.language, so Indonesian matches "in" here while setLanguageByIndex applies
     * "id". For Chinese, the tag "zh-TW" gives 16 and any other zh tag gives 15. Unknown languages
     * and any exception give 0, English.
     */
    fun languageIndex(locale: Locale): Int = try {
        when (locale.language) {
            "en" -> 0  // English
            "fr" -> 1  // French
            "es" -> 2  // Spanish
            "ar" -> 3  // Arabic
            "ru" -> 4  // Russian
            "pt" -> 5  // Portuguese
            "hi" -> 6  // Hindi
            "da" -> 7  // Danish
            "it" -> 8  // Italian
            "tr" -> 9  // Turkish
            "in" -> 10 // Indonesian
            "ja" -> 11 // Japanese
            "ko" -> 12 // Korean
            "pl" -> 13 // Polish
            "af" -> 14 // Afrikaans
            "zh" -> if (locale.toLanguageTag() == "zh-TW") 16 else 15 // Chinese
            "th" -> 17 // Thai
            "fa" -> 18 // Persian
            "vi" -> 19 // Vietnamese
            "hu" -> 20 // Hungarian
            "iw" -> 21 // Hebrew
            "sv" -> 22 // Swedish
            "no" -> 23 // Norwegian
            "ca" -> 24 // Catalan
            "ms" -> 25 // Malay
            "nl" -> 26 // Dutch
            "cs" -> 27 // Czech
            "ur", "ur-PK" -> 28 // Urdu
            "de" -> 29 // German
            else -> 0  // Default English
        }
    } catch (e: Exception) {
        0 // Default to English
    }
    /**
     * Calls initialize only while adsInitialized is false, on the application context, with
     * onInitialized handed to AdsInitListener; an exception is printed and logged instead of
     * thrown.
     */
    fun initAds(context: Context, onInitialized: () -> Any?) {
        AdUtils.logAd("check initialization ads admob $adsInitialized")
        if (!adsInitialized) {
            try {
                MobileAds.initialize(
                    context.applicationContext,
                    AdsInitListener(onInitialized)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Log error but don't crash
                AdUtils.logAd("Error initializing MobileAds: ${e.localizedMessage}")
            }
        }
    }


    /**
     * Returns a new height-by-width bitmap rotated 90 degrees clockwise; config must be non-null,
     * since the !! throws otherwise.
     */
    fun rotateBitmap90(bitmap: Bitmap, config: Bitmap.Config?): Bitmap {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val matrix = Matrix()
        // Rotating about the centre leaves the image partly outside the new bounds, and the
        // translation below moves it back. For 100x50 the centre is (50,25) and the rotation
        // stores (75,-25), so transX = -25 and transY = 25, giving (x,y) -> (50-y, x): (0,0) lands
        // at (50,0) and (100,50) at (0,100).
        matrix.setRotate(90F, originalWidth / 2f, originalHeight / 2f)
        val mapedValues = FloatArray(9)
        matrix.getValues(mapedValues)
        val transX = originalHeight - mapedValues[Matrix.MTRANS_X]
        val transY = -mapedValues[Matrix.MTRANS_Y]
        matrix.postTranslate(transX, transY)
        val rotatedBitmap = Bitmap.createBitmap(originalHeight, originalWidth, config!!)
        val paint = Paint()
        paint.isDither = true
        val canvas = Canvas(rotatedBitmap)
        canvas.drawBitmap(bitmap, matrix, paint)
        return rotatedBitmap
    }
    /**
     * Needs exactly four points and non-zero sizes, else returns null, which also keeps the ratios
     * from dividing by zero. A null point becomes (0,0), and toInt truncates: with both sizes
     * halved, (31,45) becomes (15,22).
     */
    fun scalePoints(pPointArr: Array<Point?>, originalWidth: Int, originalHeight: Int, scaledWidth: Int, scaledHeight: Int): Array<Point?>? {
        if (pPointArr.isEmpty() || pPointArr.size != 4) return null
        if (originalWidth == 0 || originalHeight == 0) return null
        if (scaledWidth == 0 || scaledHeight == 0) return null
        val pTF = Array<Point?>(4) { null }
        val xRatio = (scaledWidth.toFloat() * 1f / originalWidth.toFloat())
        val yRatio = (scaledHeight.toFloat() * 1f / originalHeight.toFloat())
        for (i in 0..3) {
            val x = (pPointArr[i]?.x?.times(yRatio)?.toInt() ?: 0)
            val y = (pPointArr[i]?.y?.times(xRatio)?.toInt() ?: 0)
            pTF[i] = Point(x, y)
        }
        return pTF
    }
    fun shouldShowInterstitial(): Boolean {
        // Remote value "count_inter": activated configs first, then the defaults, else 0
        val handler = RemoteConfig.getInstance().handler
        val activatedCache = handler.activatedCache
        val activatedContainer = activatedCache.getCached()
        val activatedValue: Long? = if (activatedContainer != null) {
            try {
                activatedContainer.configs.getLong("count_inter")
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }
        val countInter: Long
        if (activatedValue != null) {
            // Listeners are notified only when the activated value is used, not for a default or
            // the fallback.
            handler.notifyListeners(activatedCache.getCached(), "count_inter")
            countInter = activatedValue
        } else {
            val defaultsContainer = handler.defaultsCache.getCached()
            var defaultValue: Long? = null
            if (defaultsContainer != null) {
                try {
                    defaultValue = defaultsContainer.configs.getLong("count_inter")
                } catch (e: JSONException) {
                }
            }
            if (defaultValue != null) {
                countInter = defaultValue
            } else {
                ConfigValueHandler.logMissingValue("count_inter", "Long")
                countInter = 0L
            }
        }
        // toInt keeps the low 32 bits. 0 never shows, 1 always shows, 2 to 5 show every Nth call,
        // and any other value, negative included, always shows.
        val key = countInter.toInt()
        AppLogger.e("SHOW_INTER_KEY $key")
        return when (key) {
            0 -> false
            1 -> true

            2 -> when (++interCounter) {
                1 -> false
                else -> {
                    interCounter = 0
                    true
                }
            }

            // With 3, calls one and two return false, the third returns true and resets. The else
            // branch catches a counter already past N, such as 4 left from a value of 5, which
            // becomes 5, returns true and resets.
            3 -> when (++interCounter) {
                1, 2 -> false
                3 -> {
                    interCounter = 0
                    true
                }
                else -> {
                    interCounter = 0
                    true
                }
            }

            4 -> when (++interCounter) {
                1, 2, 3 -> false
                4 -> {
                    interCounter = 0
                    true
                }
                else -> {
                    interCounter = 0
                    true
                }
            }

            5 -> when (++interCounter) {
                1, 2, 3, 4 -> false
                5 -> {
                    interCounter = 0
                    true
                }
                else -> {
                    interCounter = 0
                    true
                }
            }

            else -> true
        }
    }

    /**
     * An index outside 0 to 29 does nothing; index 16 passes "zh_TW", the string form of
     * Locale.TRADITIONAL_CHINESE, matching languageCodes.
     */
    fun BaseActivity<*>.setLanguageByIndex(index: Int) {
        when (index) {
            0 -> setLanguage(this, "en")
            1 -> setLanguage(this, "fr")
            2 -> setLanguage(this, "es")
            3 -> setLanguage(this, "ar")
            4 -> setLanguage(this, "ru")
            5 -> setLanguage(this, "pt")
            6 -> setLanguage(this, "hi")
            7 -> setLanguage(this, "da")
            8 -> setLanguage(this, "it")
            9 -> setLanguage(this, "tr")
            10 -> setLanguage(this, "id")
            11 -> setLanguage(this, "ja")
            12 -> setLanguage(this, "ko")
            13 -> setLanguage(this, "pl")
            14 -> setLanguage(this, "af")
            15 -> setLanguage(this, "zh")
            16 -> setLanguage(this, Locale.TRADITIONAL_CHINESE.toString())
            17 -> setLanguage(this, "th")
            18 -> setLanguage(this, "fa")
            19 -> setLanguage(this, "vi")
            20 -> setLanguage(this, "hu")
            21 -> setLanguage(this, "iw")
            22 -> setLanguage(this, "sv")
            23 -> setLanguage(this, "no")
            24 -> setLanguage(this, "ca")
            25 -> setLanguage(this, "ms")
            26 -> setLanguage(this, "nl")
            27 -> setLanguage(this, "cs")
            28 -> setLanguage(this, "ur")
            29 -> setLanguage(this, "de")
        }
    }

    /** setLanguageByIndex in the form its callers use: AppHelper.setLanguageByIndex(activity, index). */
    @JvmName("setLanguageAt")
    fun setLanguageByIndex(activity: BaseActivity<*>, index: Int) = activity.setLanguageByIndex(index)

    /**
     * Logs the code, then hands it to LocaleHelper with the activity's application context rather
     * than the activity.
     */
    fun setLanguage(context: BaseActivity<*>, languageCode: String) {
        AdUtils.logAd("languageCode $languageCode")
        LocaleHelper(1).setLocale(context.applicationContext, languageCode)
    }
}
