/*
 * Handles a pick in the language list. Picking the index already in use only closes the dialog. A
 * different index is saved under user_selected_language_list_index and applied with
 * AppHelper.setLanguageByIndex, and then MainActivity is restarted with a FromLanguageChange
 * extra.
 */
package app.data.documents

import android.content.DialogInterface
import android.content.Intent
import androidx.core.content.edit
import app.export.AppHelper
import hm.scanner.two.arr.ui.main.MainActivity

class LanguageSelectListener(
    private val selectedIndex: Int,
    private val activity: MainActivity
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        if (selectedIndex != i) {
            activity.getSharedPrefs().edit {
                putInt("user_selected_language_list_index", i)
            }
            if (!activity.isFinishing) {
                if (di != null) {
                    di.dismiss()
                }
            }
            AppHelper.setLanguageByIndex(activity, i)
            val intent = Intent(activity, MainActivity::class.java)
            // Together with finish() below, this restart replaces the current MainActivity
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("FromLanguageChange", true)
            activity.startActivity(intent)
            activity.finish()
        } else {
            if (!activity.isFinishing) {
                di!!.dismiss()
            }
        }
    }
}
