/*
 * Holds a scan screen's ConstraintLayout root, circular progress indicator and text view, and is
 * built directly from those views through its public constructor.
 */
package app.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/** Binding of layout/activity_scan_photo (built by ScanPhotoActivity); progressBar and tvProgress are the helpers' names. */
class ScanPhotoBinding(
    private val rootView: ConstraintLayout,
    @JvmField val progressIndicator: CircularProgressIndicator,
    @JvmField val textView: TextView
) : ViewBinding {

    /**
     * progressBar and tvProgress are second names for the same indicator and text view objects,
     * not separate views.
     */
    @JvmField val progressBar: CircularProgressIndicator = progressIndicator
    @JvmField val tvProgress: TextView = textView

    override fun getRoot(): ConstraintLayout = rootView
}
