/*
 * Handles the reorder screen's buttons: action 0 closes the screen, and any other action saves the
 * current list order as page numbers and then closes it. Neither action closes the screen while an
 * ad is showing. The save path is gated by a shared flag that it clears and sets again one second
 * later, so repeat taps within that second do nothing.
 */
package ixlalin

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.viewModelScope
import ads.AppFlags
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.BatchCroppingUtils

class IxlaLinClickHandler(
    val activity: IxlaLinActivity, val buttonAction: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (buttonAction) {
            0 -> {
                if (!AppFlags.adShowing) {
                    activity.finish()
                }
            }

            else -> {
                if (BatchCroppingUtils.TrueDetect) {
                    if (!AppFlags.adShowing) {
                        // Numbers are 1-based list positions: a list [C, A, B] stores C=1, A=2 and
                        // B=3, and each page is written on its own IO coroutine.
                        activity.items.forEachIndexed { index, page ->
                            page.pageNo = index + 1 //set selected page number as pageNumber
                            //update in database
                            val viewModel = activity.viewModel.value
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.repository.updatePage(page)
                            }
                        }
                        activity.finish() //close activity
                    }

                    //resetting batchCroppingUtils
                    BatchCroppingUtils.TrueDetect = false
                    // The gate is cleared even when an ad blocked the save.
                    Handler(Looper.getMainLooper()).postDelayed({ BatchCroppingUtils.TrueDetect = true }, 1000L)
                }
            }
        }
    }
}
