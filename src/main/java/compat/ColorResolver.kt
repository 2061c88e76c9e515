package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ColorResolver {
    /** The colour of a colour resource in the context's theme. */
    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
