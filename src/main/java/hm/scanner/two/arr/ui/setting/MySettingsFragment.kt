/*
 * Fills the fragment with preferences from the settings XML resource, rooted at whatever rootKey
 * the host passes.
 */
package hm.scanner.two.arr.ui.setting

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import hm.scanner.two.arr.R

class MySettingsFragment : PreferenceFragmentCompat() {
   
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }
}
