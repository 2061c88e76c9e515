package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

/** Binding of layout activity_start; StartActivity finds its views by hand. */
class StartBinding(
    private val rootView: ConstraintLayout,
    @JvmField val linearProgress: LinearProgressIndicator,
    @JvmField val tvContainAds: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
