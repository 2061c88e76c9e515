/*
 * Routes clicks on the PDF viewer's controls by action number: export via save as (0), share (1),
 * edit in BatchActivity (2), build and show the document bottom sheet (3), or otherwise go back.
 * Actions 0 and 2 do nothing while com.bumptech.glide.c_2.b is true. Actions 1 and 3 run only
 * while BatchCroppingUtils.shareRequested is true. They clear that flag and post G_2 to the main
 * looper one second later, so repeat taps are ignored until the flag is set true again. The bottom
 * sheet assigns a BottomSheetClickListener to each of its rows.
 */
package app.pdfviewer.actions

import H2.h_2
import analytics.AppLogger
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ConstraintBinding
import app.export.AppHelper
import app.pdf.helpers.DocumentHelper
import batch.BatchCroppingUtils
import com.applovin.impl.sdk.G_2
import files.FileUtils
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity
import imagecache.ImageDiskCacheStrategy
import navigation.IntentUtils
import snackbar.SnackbarActionListener
import views.ViewUtils

class PdfViewClickListener(val activity: PdfViewInternalActivity, val action: Int) :
    View.OnClickListener {
    private fun handleClick(view: View) {
        when (action) {
            0 -> {
                // Returning here skips both the export and the log; when the activity has no
                // document, let also skips them.
                if (com.bumptech.glide.c_2.b) {
                    return
                }
                activity.document?.let {
                    DocumentHelper.requestPdfExport(
                        activity,
                        it,
                        activity.exportCallback,
                        null
                    )
                    with(AppLogger.logger) {
                        logEvent("Ufile_SaveAs_Click")
                        logDetail("Will be logged upon pressing save as icon when a user generated file is open")
                    }
                }
            }

            1 -> {
                // Actions 1 and 3 both read and clear this same flag, so a tap on share also
                // blocks the more button until the flag is reset, and the reverse.
                if (BatchCroppingUtils.shareRequested) {
                    activity.document?.let {
                        DocumentHelper.launchDocumentAction(activity, it)
                        with(AppLogger.logger) {
                            logEvent("Ufile_Share_Click")
                            logDetail("Will be logged upon pressing share icon when a user generated file is open")
                        }
                    }
                    // Cleared even when there was no document, so the tap still consumes the flag
                    // and starts the one-second post.
                    BatchCroppingUtils.shareRequested = false
                    Handler(Looper.getMainLooper()).postDelayed(
                        G_2(17),
                        1000L
                    )
                }
            }

            2 -> {
                if (com.bumptech.glide.c_2.b) {
                    return
                }
                val viewModel = activity.emptyCallback()
                // Unlike action 0, this branch requires a document; the !! throws
                // NullPointerException if it is null.
                val docId = activity.document!!.docId
                // Applies the same per-document edit gate as BottomSheetClickListener action 0:
                // the docId-keyed preference, defaulting to true, decides between opening
                // BatchActivity and showing a toast.
                if (viewModel.documentStore.settings.preferences.getBoolean(docId, true)) {
                    with(AppLogger.logger) {
                        logEvent("Ufile_Modify_Click")
                        logDetail("Will be logged upon when user click on modify icon when a user generated file is open")
                    }
                    IntentUtils.startActivity(
                        activity,
                        BatchActivity::class.java,
                        Pair("key_document", activity.document),
                        Pair("key_user_from_viewer", true),
                        Pair("user_came_from_screen", 1)
                    )
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(2131951898),
                        0
                    )
                    .show()
                }
            }

            3 -> {
                if (BatchCroppingUtils.shareRequested) {
                    // With no document, no sheet is built, but the flag is still cleared and the
                    // delayed post still runs below.
                    if (activity.document != null) {
                        val inflate = ConstraintBinding.inflateConstraint(
                            activity.layoutInflater
                        )
                        val bottomSheetDialog = h_2(activity)
                        bottomSheetDialog.l = true
                        ViewUtils.applyStyle(inflate.fifthText)
                        // Reads the saved language index and falls back to the index derived from
                        // the current locale when none is stored.
                        val languageIndex = activity.prefs.getInt(
                            "user_selected_language_list_index",
                            AppHelper.languageIndex(FileUtils.currentLocale())
                        )
                        // For these languages the icon goes on the right side of the label.
                        if (languageIndex == 3 || languageIndex == 18 || languageIndex == 21 || languageIndex == 28) {
                            // Only isFav equal to 1 counts as favorite here; in this branch, the
                            // label's drawable goes in the end slot, the third argument.
                            if (activity.document!!.isFav == 1) {
                                inflate.fourthText.setText(
                                    activity.getString(
                                        2131952245
                                    )
                                )
                                inflate.fourthText.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    2131231089,
                                    0
                                )
                            } else {
                                inflate.fourthText.setText(
                                    activity.getString(
                                        2131951654
                                    )
                                )
                                inflate.fourthText.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    2131231217,
                                    0
                                )
                            }
                        } else if (activity.document!!.isFav == 1) {
                            inflate.fourthText.setText(
                                activity.getString(
                                    2131952245
                                )
                            )
                            inflate.fourthText.setCompoundDrawablesWithIntrinsicBounds(
                                2131231089,
                                0,
                                0,
                                0
                            )
                        } else {
                            inflate.fourthText.setText(
                                activity.getString(
                                    2131951654
                                )
                            )
                            inflate.fourthText.setCompoundDrawablesWithIntrinsicBounds(
                                2131231217,
                                0,
                                0,
                                0
                            )
                        }
                        (inflate.secondaryView as TextView).setText(activity.document!!.title)
                        inflate.firstText.setText(
                            FileUtils.formatDate(
                                activity,
                                activity.document!!.dateModified
                            )
                        )
                        inflate.seventhText.setOnClickListener(
                            SnackbarActionListener(3, bottomSheetDialog, activity)
                        )
                        inflate.fifthText.setOnClickListener(
                            BottomSheetClickListener(
                                bottomSheetDialog,
                                activity,
                                activity.document!!,
                                0
                            )
                        )
                        // The thumbnail loads through Glide into imageView using the disk cache
                        // strategy, but only when the path is a non-empty string.
                        if (activity.document!!.thumbPath != "" && activity.document!!.thumbPath!!.length > 0) {
                            ((com.bumptech.glide.b_2.b(
                                activity
                            ).d(activity)
                                .m(activity.document!!.thumbPath)
                                .d(ImageDiskCacheStrategy.strategy) as com.bumptech.glide.k_2).p() as com.bumptech.glide.k_2).A(
                                inflate.imageView
                            )
                        }
                        // Below API level 26, this row gets a different label; its click still
                        // runs action 1.
                        if (Build.VERSION.SDK_INT < 26) {
                            inflate.eighthText.setText(
                                activity.getString(
                                    2131952260
                                )
                            )
                        }
                        inflate.eighthText.setOnClickListener(
                            BottomSheetClickListener(
                                activity,
                                activity.document!!,
                                bottomSheetDialog,
                                1
                            )
                        )
                        inflate.thirdText.setOnClickListener(
                            BottomSheetClickListener(
                                activity,
                                activity.document!!,
                                bottomSheetDialog,
                                2
                            )
                        )
                        inflate.ninthText.setOnClickListener(
                            BottomSheetClickListener(
                                bottomSheetDialog,
                                activity,
                                activity.document!!,
                                3
                            )
                        )
                        // Uses the constructor that fixes the action at 4, so this row toggles the
                        // favorite state that the label above reflects.
                        inflate.fourthText.setOnClickListener(
                            BottomSheetClickListener(activity.document!!, activity, bottomSheetDialog)
                        )
                        inflate.sixthText.setOnClickListener(
                            BottomSheetClickListener(
                                bottomSheetDialog,
                                activity.document!!,
                                activity,
                                5
                            )
                        )
                        // A view keeps only one click listener, so this one replaces the action-2
                        // listener set on thirdText just above, and the row runs action 6.
                        inflate.thirdText.setOnClickListener(
                            BottomSheetClickListener(
                                bottomSheetDialog,
                                activity.document!!,
                                activity,
                                6
                            )
                        )
                        // Action 7 has no own branch in BottomSheetClickListener and ends in its
                        // delete confirmation.
                        inflate.secondText.setOnClickListener(
                            BottomSheetClickListener(
                                bottomSheetDialog,
                                activity,
                                activity.document!!,
                                7
                            )
                        )
                        // The content and all row listeners are set before show, so the sheet is
                        // complete when it appears.
                        bottomSheetDialog.setContentView(
                            inflate.getRoot() as ConstraintLayout
                        )
                        bottomSheetDialog.show()
                        with(AppLogger.logger) {
                            logEvent("Ufile_More_Click")
                            logDetail("Will be logged upon pressing more icon when a user generated file is open")
                        }
                    }
                    BatchCroppingUtils.shareRequested = false
                    Handler(Looper.getMainLooper()).postDelayed(
                        G_2(16),
                        1000L
                    )
                }
            }

            else -> {
                // Action 4 and any other unlisted number act like the system back button.
                activity.onBackPressed()
            }
        }
    }

    override fun onClick(view: View) {
        handleClick(view)
    }
}
