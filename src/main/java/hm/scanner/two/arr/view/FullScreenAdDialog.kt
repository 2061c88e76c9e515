/*
 * Full-screen dialog fragment that shows the ad layout in the full-screen dialog theme. It cannot
 * be cancelled by back press or an outside touch, and it calls onDismissCallback once it is
 * dismissed.
 */
package hm.scanner.two.arr.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import hm.scanner.two.arr.R

class FullScreenAdDialog : DialogFragment() {

    var onDismissCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = false
        return inflater.inflate(R.layout.layout_full_screen_ad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The callback runs after the base dismissal, and it is skipped when null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.let {
            it()
        }
    }

    override fun getTheme() = R.style.DialogFullScreenTheme
}
