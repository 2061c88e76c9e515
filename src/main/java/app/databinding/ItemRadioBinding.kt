package app.databinding

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of layout item_language (a language row); DocumentAdapter finds its views by hand. */
class ItemRadioBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clLanguage: ConstraintLayout,
    @JvmField val ivFlag: ImageView,
    @JvmField val rbSelect: RadioButton,
    @JvmField val tvName: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
