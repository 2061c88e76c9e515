package hm.scanner.two.arr.ui.setting

import base.BaseActivity
import databinding.SettingBinding
import logging.AppLogger
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import hm.scanner.two.arr.R

class SettingActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onStartSetup() {
     
    }
    override fun initObservers() {

    }

    override fun onSupportNavigateUp(): Boolean {
        // Back is triggered only while c_2.b is false. True is returned either way, so the Up
        // press always counts as handled.
        if (!c_2.b) {
            onBackPressed()
        }
        return true
    }

    override fun setupViews() {
        setSupportActionBar((mainBinding as SettingBinding).toolbar)
        // Errors while styling the toolbar are logged and skipped, so the settings fragment below
        // is still attached.
        try {
            (mainBinding as SettingBinding).toolbar.apply {
                setNavigationIcon(
                    ContextCompat.getDrawable(
                        this@SettingActivity,
                        2131231100
                    )
                )
                // This click calls onBackPressed directly, without the c_2.b check used in
                // onSupportNavigateUp.
                setNavigationOnClickListener { onBackPressed() }
            }
            setTitle(R.string.settings)
        } catch (e: Exception) {
            AppLogger.logger.e(e)
        } catch (e: Error) {
            AppLogger.logger.e(e)
        }
        // replace leaves only the new MySettingsFragment in the container.
        supportFragmentManager.beginTransaction()
            .replace((mainBinding as SettingBinding).settings.id, MySettingsFragment()).commit()
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558444, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131361948
        if (c_2.R(2131361948, view) as AppBarLayout? != null) {
            missingId = 2131362773
            val frameLayout = c_2.R(2131362773, view) as FrameLayout?
            if (frameLayout != null) {
                missingId = 2131362877
                val toolbar = c_2.R(2131362877, view) as Toolbar?
                if (toolbar != null) {
                    return SettingBinding(view as ConstraintLayout, frameLayout, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
