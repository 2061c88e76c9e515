package filesui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.divider.MaterialDivider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.data.recent.FilesLongClickListener
import app.databinding.DocItemBinding
import app.databinding.ItemDocumentBinding
import app.docs.ui.ItemViewHolder
import app.docs.ui.PdfClickListener
import app.docs.ui2.DocClickListener
import app.docs.ui2.DocViewHolder
import com.bumptech.glide.Glide
import files.FileUtils
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File

/**
 * The Files and Home lists. Mode 0 shows device PDFs (PdfModel rows), mode 1 the user's documents
 * (Document rows with share, delete, save and menu buttons). Every click goes to [handler] as
 * (item, event name).
 */
@Suppress("UNCHECKED_CAST")
class FilesAdapter(private val handler: Function2<*, *, *>, val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataSet: List<Any?> = emptyList()

    /** Shows [list] (a list of PdfModel or Document rows, as the database gives it). */
    fun submitList(list: Any?) {
        dataSet = (list as List<Any?>?) ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (mode == 0) {
            val view = inflater.inflate(R.layout.item_pdf, parent, false) as ConstraintLayout
            return ItemViewHolder(
                ItemDocumentBinding(view, view.findViewById<ImageView>(R.id.previewImage), view.findViewById<TextView>(R.id.tvFolder),
                    view.findViewById<TextView>(R.id.tvTitle), view.findViewById<MaterialDivider>(R.id.viewDivider), view.findViewById<View>(R.id.viewItem), 2)
            )
        }
        // DocViewHolder binds no rename or star icon, so the row does not show them.
        return DocViewHolder(DocItemBinding.inflate(inflater, parent).apply { ivRename.visibility = View.GONE; ivFav.visibility = View.GONE })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val callback = handler as Function2<Any, String, Unit>
        val item = dataSet[position]
        if (item is PdfModel && holder is ItemViewHolder) {
            val file = File(item.title!!)
            holder.titleView.text = FileUtils.displayName(file)
            holder.folderView.text = "../" + file.parentFile?.name
            holder.clickArea.setOnClickListener(PdfClickListener(callback, item, 0))
            holder.clickArea.setOnLongClickListener(FilesLongClickListener(callback, item, 0))
        } else if (item is Document && holder is DocViewHolder) {
            holder.titleView.text = item.title
            holder.dateView.text = app.pdf.helpers.DocumentHelper.formatTimestamp(holder.dateView.context, item.dateModified)
            Glide.with(holder.thumbView.context).clear(holder.thumbView)
            holder.thumbView.setImageDrawable(null)
            if (!item.thumbPath.isNullOrEmpty()) {
                Glide.with(holder.thumbView.context).load(item.thumbPath).into(holder.thumbView)
            }
            val onClick = handler as (Document, String) -> Unit
            holder.shareButton.setOnClickListener(DocClickListener(onClick, item, 0))
            holder.deleteButton.setOnClickListener(DocClickListener(onClick, item, 1))
            holder.saveButton.setOnClickListener(DocClickListener(onClick, item, 2))
            holder.menuButton.setOnClickListener(DocClickListener(onClick, item, 3))
            holder.rowView.setOnClickListener(DocClickListener(onClick, item, 4))
            holder.rowView.setOnLongClickListener(FilesLongClickListener(callback, item, 1))
        }
    }
}
