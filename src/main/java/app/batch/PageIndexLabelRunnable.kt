/*
 * Runnable that updates the page index label and, in its full mode, the switch row beside it. The
 * argument order of the secondary constructors picks the mode. A showPageIndex of exactly 1 hides
 * the affected views, and any other value shows them.
 */
package app.batch

import hm.scanner.two.arr.ui.batch.BatchActivity
import views.hide
import views.show

class PageIndexLabelRunnable private constructor(
    private val pageIndexOnly: Boolean,
    private val activity: BatchActivity,
    private val text:String,
    private val showPageIndex:Int
) : Runnable {

    constructor(activity: BatchActivity, text: String, showPageIndex: Int) :
        this(false, activity, text, showPageIndex)

    // Only toggles the page index label
    constructor(showPageIndex: Int, activity: BatchActivity, text: String) :
        this(true, activity, text, showPageIndex)

    override fun run() {
        val binding = activity.binding
        if(pageIndexOnly){
            // In label-only mode the text is written only when the label is shown.
            if(showPageIndex==1){
                binding.tvPageIndex.hide()
            }else{
                binding.tvPageIndex.show()
                binding.tvPageIndex.text = text
            }
            return
        }
        // In full mode the text is set before the visibility check, so it is updated even when the
        // label ends up hidden.
        binding.tvPageIndex.text = text
        if(showPageIndex==1){
            binding.llSwitch.hide()
            binding.tvPageIndex.hide()
        }else{
            binding.llSwitch.show()
            binding.tvPageIndex.show()
        }
    }

}
