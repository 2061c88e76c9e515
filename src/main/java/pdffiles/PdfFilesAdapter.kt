package pdffiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File

/** One row per device PDF; taps report (file, action) to fileAction. */
class PdfFilesAdapter(
    private val fileAction: (PdfModel, String) -> Unit,
    @Suppress("UNUSED_PARAMETER") mode: Int,
) : RecyclerView.Adapter<PdfFilesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<PdfModel>() {
        override fun areItemsTheSame(old: PdfModel, new: PdfModel) = old.title == new.title
        override fun areContentsTheSame(old: PdfModel, new: PdfModel) = old.title == new.title && old.isFav == new.isFav
    })

    fun emptyList() = differ.submitList(kotlin.collections.emptyList())

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pdf_file, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val doc = differ.currentList[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_pdf_name).text = doc.title?.let { File(it).name }
        view.setOnClickListener { fileAction(doc, "doc_item_clicked") }
        view.setOnLongClickListener { fileAction(doc, "doc_item_long_clicked"); true }
        view.findViewById<View>(R.id.iv_pdf_share).setOnClickListener { fileAction(doc, "doc_share_clicked") }
        view.findViewById<View>(R.id.iv_pdf_rename).setOnClickListener { fileAction(doc, "doc_rename_clicked") }
        view.findViewById<View>(R.id.iv_pdf_delete).setOnClickListener { fileAction(doc, "doc_delete_clicked") }
    }
}
