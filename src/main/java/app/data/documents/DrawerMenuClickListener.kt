/*
 * Handles taps on MainActivity's drawer bottom sheet, with the entry fixed by the action code
 * given at construction. While the shared AppFlags.adShowing flag is set, a tap does no work.
 * Otherwise it runs that entry and then dismisses the sheet; two entries open further dialogs
 * whose choices go to ThemeRadioListener and LanguageSelectListener.
 */
package app.data.documents

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDelegate
import app.databinding.ItemDocumentBinding
import app.export.ActivityUtils
import app.export.AppHelper
import app.export.ThemeRadioListener
import ads.AppFlags
import navigation.IntentUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import logging.AppLogger
import locale.LocaleProvider
import dialogs.OptionClickListener
import utils.ViewUtils
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.importPdfFile.ImportPdfFileActivity
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.setting.SettingActivity

@Suppress("DEPRECATION")
class DrawerMenuClickListener(
    private val activity: MainActivity,
    private val bottomSheet: BottomSheetDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val d: AppCompatDialog = bottomSheet
        if (AppFlags.adShowing) {
            // While blocked, only the language entry still closes the sheet
            if (action !in 0..7) d.dismiss()
            // No action runs while an ad is showing, not even the language picker, and for entries
            // 0 to 7 the sheet is left open.
            return
        }

        // 0 imports PDF files, 1 imports images, 2 opens settings, 3 the theme dialog, 4 rating, 5
        // feedback, 6 sharing, 7 the website, and every other value the language picker.
        when (action) {
            0 -> {
                AppLogger.logger.tag("Drawer_Import_Files")
                AppLogger.logger.e("Will be logged upon import files click from drawer")
                IntentUtils.openActivity(
                    activity,
                    ImportPdfFileActivity::class.java,
                    Pair("user_came_from_screen", 0)
                )
                d.dismiss()
            }

            1 -> {
                AppLogger.logger.tag("Drawer_Import_Images")
                AppLogger.logger.e("Will be logged upon import images click from drawer")
                activity.importImages()
                d.dismiss()
            }

            2 -> {
                IntentUtils.openActivity(activity, SettingActivity::class.java)
                d.dismiss()
            }

            3 -> {
                val editor = activity.bindingLazy.value
                val themeDialog = androidx.appcompat.app.AlertDialog.Builder(activity)
                themeDialog.setTitle(activity.getString(R.string.theme))
                themeDialog.setNegativeButton(
                    activity.getString(R.string.cancel),
                    OptionClickListener(13)
                )

                val binding = ItemDocumentBinding.inflate(activity.layoutInflater)
                themeDialog.setView(binding.root)

                val alertDialog = themeDialog.create()
                val mode = AppCompatDelegate.getDefaultNightMode()
                // The mode in force is saved under app_theme with a synchronous commit before any
                // choice is made, and the same mode is handed to ThemeRadioListener below.
                editor.putInt("app_theme", mode)
                editor.commit()
                // -1 and -100 are AppCompat's follow-system and unspecified night modes and both
                // check rbSystemDefault; 2 checks deviceDefaultTitle, 1 checks darkThemeTitle, and
                // any other value checks nothing.
                when (mode) {
                    -1, -100 -> binding.rbSystemDefault.setChecked(true)
                    2 -> binding.deviceDefaultTitle.setChecked(true)
                    1 -> binding.darkThemeTitle.setChecked(true)
                }

                // rbSystemDefault is passed to ViewUtils.show only from API 29; below that, mode
                // -100 also checks darkThemeTitle after rbSystemDefault was checked above.
                if (Build.VERSION.SDK_INT >= 29) {
                    ViewUtils.show(binding.rbSystemDefault)
                } else if (mode == -100) {
                    binding.darkThemeTitle.setChecked(true)
                }

                binding.actionCreate.setOnCheckedChangeListener(
                    ThemeRadioListener(alertDialog, mode, editor)
                )

                alertDialog.show()
                d.dismiss()
            }

            4 -> {
                ActivityUtils.rateApp(activity)
                d.dismiss()
            }

            5 -> {
                ActivityUtils.sendFeedbackEmail(activity)
                d.dismiss()
            }

            6 -> {
                try {
                    AppLogger.logger.tag("SHARE_THIS_APP")
                    AppLogger.logger.e("user share this app")
                    // The flag stays cleared even if the share launch throws, because the catch
                    // below does not restore it.
                    AppFlags.showAppOpenAd = false
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        activity.resources.getString(R.string.app_name) + " "
                    )
                    val shareMessage =
                        "\nLet me recommend you this application\n\n" +
                                "https://play.google.com/store/apps/details?id=" + activity.packageName +
                                "\n\n"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    activity.startActivity(
                        Intent.createChooser(shareIntent, activity.getString(R.string.choose_one))
                    )
                } catch (e: Exception) {
                }
                // Any exception from building or starting the share is dropped, and the sheet is
                // dismissed either way.
                d.dismiss()
            }

            7 -> {
                ActivityUtils.openAppWebsite(activity)
                d.dismiss()
            }

            else -> {
                try {
                    // With no saved index, the default locale's position in AppHelper's list is
                    // used; the index also goes to LanguageSelectListener, which compares it with
                    // the new pick.
                    val currentIndex = activity.getSharedPrefs().getInt(
                        "user_selected_language_list_index",
                        AppHelper.languageIndex(LocaleProvider.defaultLanguage())
                    )
                    val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    builder.setSingleChoiceItems(
                        AppHelper.languageNames,
                        currentIndex,
                        LanguageSelectListener(currentIndex, activity)
                    )
                    builder.show()
                } catch (e: Exception) {
                    AppLogger.logger.e(e)
                } catch (error: Error) {
                    AppLogger.logger.e(error)
                }
                // Exception and Error from opening the picker are both logged, so the sheet still
                // closes here.
                d.dismiss()
            }
        }
    }
}
