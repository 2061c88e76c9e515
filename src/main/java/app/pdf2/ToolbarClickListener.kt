/*
 * Handles toolbar taps on the external PDF viewer: code 0 starts editing and any other code acts
 * as back. Editing runs only while BatchCroppingUtils.isClickEnabled is set. The processing dialog
 * and background work start only when c_2.b is false.
 */
package app.pdf2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.pdf.helpers.DocumentHelper
import com.applovin.impl.sdk.G_2
import com.bumptech.glide.c_2
import coroutines.CoroutineDispatchers
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import intents.IntentUtils
import kotlin.jvm.internal.Ref
import logging.AppLogger
import utils.BatchCroppingUtils

class ToolbarClickListener(
    private val activity: PdfViewExternalActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if (BatchCroppingUtils.isClickEnabled) {
                    if (!c_2.b) {
                        val logger = AppLogger.logger
                        logger.tag("Dfile_Edit_Click")
                        logger.log("Will be logged upon pressing edit icon inside the file")

                        // The same Ref is passed to both the dialog's EmptyCallback and
                        // BatchActionCallback, so the two share one mutable slot.
                        val holder = Ref.ObjectRef<Any?>()
                        val dialog = DocumentHelper.createProcessingDialog(
                            activity,
                            activity.getString(R.string.editing),
                            EmptyCallback(holder)
                        )

                        val lifecycleOwner = activity
                        val scope = IntentUtils.lifecycleScopeOf(lifecycleOwner)
                        // The work runs on the background dispatcher within the activity's
                        // lifecycle scope.
                        DocumentHelper.launchCoroutine(scope, CoroutineDispatchers.background, 0, BatchActionCallback(activity, dialog, holder), 2)
                    }
                    // The flag is cleared even when c_2.b skipped the work, so taps are ignored
                    // until G_2(14) runs on the main looper one second later.
                    BatchCroppingUtils.isClickEnabled = false
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(G_2(14), 1000L)
                }
            }

            else -> {
                // Any code other than 0 delegates to the activity's back handling.
                activity.onBackPressed()
            }
        }
    }
}
