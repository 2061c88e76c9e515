package hm.scanner.two.arr.ui.setting

import base.BaseActivity
import databinding.SettingBinding
import logging.AppLogger
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import ads.AppFlags
import com.google.android.material.appbar.AppBarLayout
import hm.scanner.two.arr.R

class SettingActivity : BaseActivity<SettingBinding>() {

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun loadData() {
     
    }
    override fun setupListeners() {

    }

    override fun onSupportNavigateUp(): Boolean {
        // Back is triggered only while AppFlags.adShowing is false. True is returned either way, so the Up
        // press always counts as handled.
        if (!AppFlags.adShowing) {
            onBackPressed()
        }
        return true
    }

    override fun setupScreen() {
        setSupportActionBar(binding.toolbar)
        // Errors while styling the toolbar are logged and skipped, so the settings fragment below
        // is still attached.
        try {
            binding.toolbar.apply {
                setNavigationIcon(
                    ContextCompat.getDrawable(
                        this@SettingActivity,
                        2131231100
                    )
                )
                // This click calls onBackPressed directly, without the AppFlags.adShowing check used in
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
            .replace(binding.settings.id, MySettingsFragment()).commit()
    }

    override fun inflateBinding(): SettingBinding {
        val view = layoutInflater.inflate(2131558444, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131361948
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131361948) != null) {
            missingId = 2131362773
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362773)
            if (frameLayout != null) {
                missingId = 2131362877
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131362877)
                if (toolbar != null) {
                    return SettingBinding(view as ConstraintLayout, frameLayout, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
