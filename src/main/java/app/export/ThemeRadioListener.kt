/*
 * Applies the theme picked in a radio dialog. It closes the dialog, sets AppCompat's default night
 * mode and stores that mode under "app_theme" through the given preferences editor. themeId is the
 * mode currently in effect: light and dark are applied and stored only when they differ from it,
 * while system default is always reapplied.
 */
package app.export

import android.content.SharedPreferences
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import hm.scanner.two.arr.R

class ThemeRadioListener : RadioGroup.OnCheckedChangeListener {

    private val dialog: AlertDialog
    private val themeId: Int
    private val editor: SharedPreferences.Editor

    constructor(
        dialog: AlertDialog,
        themeId: Int,
        editor: SharedPreferences.Editor
    ) {
        this.dialog = dialog
        this.themeId = themeId
        this.editor = editor
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The dialog closes first, before setDefaultNightMode, which may recreate running
        // activities.
        dialog.dismiss()
        val currentMode = themeId

        when (checkedId) {
            R.id.option_light_mode -> {
                // If the current mode is already MODE_NIGHT_NO, both the mode and the stored
                // preference are left untouched.
                if (currentMode != AppCompatDelegate.MODE_NIGHT_NO) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    editor.putInt("app_theme", AppCompatDelegate.MODE_NIGHT_NO)
                }
            }

            R.id.option_dark_mode -> {
                if (currentMode != AppCompatDelegate.MODE_NIGHT_YES) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    editor.putInt("app_theme", AppCompatDelegate.MODE_NIGHT_YES)
                }
            }

            // This case has no current-mode check, so choosing system default always rewrites the
            // preference.
            R.id.option_system_default -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                editor.putInt("app_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

        // commit runs even when no branch wrote anything, including for an unknown checkedId, and
        // it writes synchronously on the calling thread.
        editor.commit()
    }
}
