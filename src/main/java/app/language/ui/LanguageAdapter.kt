package app.language.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRadioBinding
import app.scanner.models.LanguageModel
import hm.scanner.two.arr.R

/**
 * The language rows of app/docs/ui/DocumentAdapter (its mode 3), for LanguageActivity until
 * DocumentAdapter's document modes (Document, PdfModel, their bindings) are in the build.
 */
class LanguageAdapter(private val onClick: (LanguageModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<LanguageModel> = emptyList()

    fun setItems(dataSet: List<LanguageModel>) {
        items = dataSet
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false) as ConstraintLayout
        return LanguageViewHolder(ItemRadioBinding(layout, layout, layout.findViewById(R.id.ivFlag), layout.findViewById(R.id.rbSelect), layout.findViewById(R.id.tvName)))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val holder = viewHolder as LanguageViewHolder
        val item = items[pos]
        holder.nameView.text = item.language
        holder.flagView.setImageResource(item.imageResource)
        holder.selectRadio.isChecked = item.isSelected
        holder.selectRadio.setOnClickListener(LanguageClickListener(onClick, item, 0))
        holder.languageLayout.setOnClickListener(LanguageClickListener(onClick, item, 1))
    }
}
