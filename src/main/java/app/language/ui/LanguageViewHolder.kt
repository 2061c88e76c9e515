/*
 * Holds one language row of a RecyclerView list, caching the name text, flag image, row container
 * and selection radio from the item binding so each bind reuses them without repeated view
 * lookups.
 */
package app.language.ui

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRadioBinding

internal class LanguageViewHolder(pItemBinding: ItemRadioBinding) :
    RecyclerView.ViewHolder(pItemBinding.root) {
    val nameView: TextView = pItemBinding.tvName
    val flagView: ImageView = pItemBinding.ivFlag
    val languageLayout: ConstraintLayout = pItemBinding.clLanguage
    val selectRadio: RadioButton = pItemBinding.rbSelect
}
