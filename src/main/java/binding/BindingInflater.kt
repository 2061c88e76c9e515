package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Makes a fragment's binding: (inflater, parent, attachToParent). */
interface BindingInflater {
    operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding
}
