/*
 * Shows the settings screen. setupScreen makes the toolbar the action bar, gives it a back icon
 * and title, then puts a new MySettingsFragment into the settings FrameLayout. Back navigation
 * comes from two places, onSupportNavigateUp and the toolbar's own click listener, and only the
 * first consults AppFlags.adShowing.
 */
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
        // Exception and Error are both caught and logged, so a failure while loading the icon or
        // setting the title still lets the fragment transaction below run.
        try {
            binding.toolbar.apply {
                setNavigationIcon(
                    ContextCompat.getDrawable(
                        this@SettingActivity,
                        R.drawable.ic_back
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
        // replace drops whatever fragment the container already holds; commit schedules the
        // transaction rather than running it at once.
        supportFragmentManager.beginTransaction()
            .replace(binding.settings.id, MySettingsFragment()).commit()
    }

    /**
     * Looks up appBarLayout, settings and toolbar in that order, moving missingId ahead before
     * each lookup so the exception names the first view absent. appBarLayout is checked but not
     * kept in the binding, and a root that is not a ConstraintLayout fails the cast.
     */
    override fun inflateBinding(): SettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.appBarLayout
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout) != null) {
            missingId = R.id.settings
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.settings)
            if (frameLayout != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    return SettingBinding(view as ConstraintLayout, frameLayout, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
