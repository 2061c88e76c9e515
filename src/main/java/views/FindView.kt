package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child of view with the id, or null (ViewBindings.findChildViewById). */
fun findViewInside(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
