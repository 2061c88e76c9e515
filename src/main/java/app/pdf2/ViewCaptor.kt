package app.pdf2

import android.widget.TextView
import kotlin.jvm.internal.Ref

/** (TextView) -> Unit lambda that assigns the captured TextView into [textViewRef]. */
internal class ViewCaptor(private val textViewRef: Ref.ObjectRef<TextView?>) : Function1<TextView, Unit> {
    /**
     * Stores the view so anything holding the same ref can reach it.
     */
    override fun invoke(view: TextView) {
        textViewRef.element = view
    }
}
