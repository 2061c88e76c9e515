/*
 * Forwards a click to another view in the same binding. Codes 0 and 2 click seventhText, while 1
 * and any other code click dividerView.
 */
package app.pdf2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.databinding.ConstraintBinding

class BindingClickListener(
    private val binding: ConstraintBinding,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val b = binding
        when (action) {
            0 -> b.seventhText.performClick()
            // dividerView must be a SwitchCompat, or the cast throws ClassCastException.
            1 -> (b.dividerView as SwitchCompat).performClick()
            2 -> b.seventhText.performClick()
            else -> (b.dividerView as SwitchCompat).performClick()
        }
    }
}
