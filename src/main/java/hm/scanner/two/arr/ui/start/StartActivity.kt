/*
 * Runs a splash screen that chooses and opens the next screen. If consent is recorded, it creates
 * a StartTimeout, shows progress and fetches Firebase Remote Config, whose completion and failure
 * listeners share one ProceedCallback. Without consent it calls proceedToNext at once.
 * proceedToNext is the single gate: canProceed lets only one pass through, cancels the timer and
 * opens either the language screen or the NextScreenCoroutine path. onPause closes that gate and
 * onResume reopens it.
 */
package hm.scanner.two.arr.ui.start

import kotlinx.coroutines.Dispatchers
import ads.AdUtils
import ads.AppFlags
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import bind.FailureHandler
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.StartBinding
import app.export.AppHelper
import app.export.AppsFlyerTracker
import app.export.FirebaseInitListener
import extensions.show
import files.FileUtils
import hm.scanner.two.arr.ui.language.LanguageActivity
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.android.inject
import splash.StartTimeout
import splash.NextScreenCoroutine
import splash.ProceedCallback
import hm.scanner.two.arr.R

class StartActivity : BaseActivity<StartBinding>() {

    /**
     * Set only by loadData from a PDF view or share intent. When it is non-null, openNextScreen
     * skips the language screen.
     */
    var pdfUri: Uri? = null
    var timer: StartTimeout? = null
    /**
     * Cleared after the first pass through proceedToNext and on pause, and set again on resume. A
     * call while paused does nothing.
     */
    var canProceed = true
    /**
     * Passed to StartTimeout as a Long, so 10000 becomes 10000L.
     */
    val timeoutMillis = 10000
    val preferences: SharedPreferences by inject()

    public override fun setupScreen() {}

    public override fun setupListeners() {
        // Resets ad counters each time the splash starts so earlier state does not carry over.
        AppHelper.adsInitialized = false
        AppHelper.interCounter = 0
        AdUtils.setAoaDisabled(this@StartActivity, true)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@StartActivity, R.color.splash_background)))
        AppFlags.splashShown = true
        if (FileUtils.isConsentGiven(this@StartActivity)) {
            AppsFlyerTracker.init(this@StartActivity)
            val afRef = "Login after consent"
            AppsFlyerTracker.trackEvent(this@StartActivity, "af_login", afRef)

            // Created only on the consent path. Otherwise timer stays null and the timer?. calls
            // in onPause and onResume do nothing.
            timer = StartTimeout(this@StartActivity, timeoutMillis.toLong())
            if (!AdUtils.isPremium(this@StartActivity)) binding.tvContainAds.show()
            binding.linearProgress.show()

            val proceedCallback = ProceedCallback(this@StartActivity, 0)
            // Both listeners get the same proceedCallback, and the canProceed check in
            // proceedToNext allows at most one pass.
            FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener(FirebaseInitListener(this@StartActivity, proceedCallback)).addOnFailureListener(FailureHandler(12, this@StartActivity, proceedCallback))
        } else {
            AppsFlyerTracker.init(this@StartActivity)
            val afRef = "Login without consent"
            AppsFlyerTracker.trackEvent(this@StartActivity, "af_login", afRef)
            proceedToNext()
        }
    }

    fun proceedToNext() {
        // isFinishing stops navigation from an activity that is already closing.
        if (!isFinishing && canProceed) {
            canProceed = false
            timer?.cancel()
            openNextScreen()
        }
    }

    fun openNextScreen() {
        // The preference defaults to true, so the language screen shows until it is stored as
        // false. For example, ACTION_VIEW on a PDF sets pdfUri, so this takes the else branch.
        if (pdfUri == null && preferences.getBoolean("show_language_screen", true)) {
            val intent = Intent(this, LanguageActivity::class.java)
            intent.putExtra("splash_to_lang_key", true)
            // NEW_TASK with CLEAR_TOP, then finish(), keeps the splash out of the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            lifecycleScope.launch(Dispatchers.Main, block = NextScreenCoroutine(this))
        }
    }

    companion object {
        const val defaultCode: Int = 0
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
        canProceed = false
    }

    override fun onResume() {
        super.onResume()
        canProceed = true
        timer?.start()
    }

    override fun inflateBinding(): StartBinding {
        val view = layoutInflater.inflate(R.layout.activity_start, null, false)
        // missingId moves to each next child once the previous one is found, so the exception
        // names the first absent view.
        var missingId = R.id.ivLogo
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivLogo) != null) {
            missingId = R.id.linearProgress
            val linearProgress = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.linearProgress)
            if (linearProgress != null) {
                missingId = R.id.tvContainAds
                val tvContainAds = ViewBindings.findChildViewById<TextView>(view, R.id.tvContainAds)
                if (tvContainAds != null) {
                    return StartBinding(view as ConstraintLayout, linearProgress, tvContainAds)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun loadData() {
        try {
            val action = intent.action
            val mimeType = intent.resolveType(contentResolver)
            // mimeType!! is evaluated only when the action matches. If the type cannot be resolved
            // it throws, is caught below and logged, and pdfUri stays null.
            if (Intent.ACTION_VIEW == action && mimeType!!.contains("pdf")) {
                pdfUri = intent.data
            } else if (Intent.ACTION_SEND == action && mimeType!!.contains("pdf")) {
                // A share intent carries the file in EXTRA_STREAM, not in data.
                pdfUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            }
        } catch (e: Exception) {
            AppLogger.instance.log(e)
        } catch (e: Error) {
            AppLogger.instance.log(e)
        }

        // The log tag tells a normal launch apart from an open-with or share launch.
        if (pdfUri == null) {
            val logger = AppLogger.instance
            logger.tag("Splash_Screen")
            logger.log("Will be logged upon displaying splash screen")
        } else {
            val logger = AppLogger.instance
            logger.tag("OW_Splash_Screen")
            logger.log("Will be logged upon when user opens a pdf using open with or share intent and splash appears")
        }
    }

    /**
     * The body is empty and does not call super, so Back never closes the splash.
     */
    public override fun onBackPressed() { /* Ignored */ }
}
