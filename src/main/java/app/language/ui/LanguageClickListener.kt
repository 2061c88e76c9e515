/*
 * Forwards a click on the bound view to the adapter callback, always passing the language model
 * captured when this listener was built.
 */
package app.language.ui

import android.view.View
import app.scanner.models.LanguageModel

internal class LanguageClickListener(
    private val adapterOnClick: (LanguageModel) -> Unit,
    private val pModel: LanguageModel,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapterOnClick(pModel)
    }
}
