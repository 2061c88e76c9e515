// Stand-in for the spotlight tour library (not served): the captions of a step.
package captions

import android.view.View

interface Caption {
    val view: View
}

object CaptionFactory {
    fun create(vararg captions: Caption): List<Caption> = captions.toList()
}
