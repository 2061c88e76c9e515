/*
 * Binds a mixed list of Document and PdfModel entries to search result rows. Each row is inflated
 * through the view binding and wrapped in a SearchResultViewHolder. Binding fills the row by item
 * type and marks the first case-insensitive match of query in the shown title. Row clicks go to
 * the handler given at construction. The items and query fields are set from outside and read
 * again on each bind.
 */
package app.scanner.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSearchResultBinding as ItemRadioBinding
import files.FileUtils
import compat.ColorResolver
import com.bumptech.glide.Glide
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File

class SearchResultAdapter(
    itemClick: SearchResultHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null counts as an empty list; entries may be Document, PdfModel or null, and null entries
     * are left unbound.
     */
    var items: List<Any?>? = null

    var query: String? = null

    /**
     * The handler is kept only as its function type, so the adapter just calls invoke with the
     * clicked item.
     */
    private val itemClick: (Any?) -> Unit = itemClick

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val be = ItemRadioBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SearchResultViewHolder(be)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (items != null) {
            val item = items!![i]
            if (item == null) return
            if (holder is SearchResultViewHolder) {
                val newList = query
                // Anything that is not a Document counts as a device file; that branch fills only
                // PdfModel items, so other types keep the holder's old text but still get a click
                // listener.
                val isDeviceFile = item !is Document

                val date = holder.date
                val thumbnail = holder.thumbnail
                val title = holder.title
                if (!isDeviceFile) {
                    val doc = item as Document
                    // A null or empty thumbPath skips loading; the recycled view is cleared first.
                    Glide.with(thumbnail.context).clear(thumbnail)
                    thumbnail.setImageDrawable(null)
                    if ("" != doc.thumbPath && !doc.thumbPath.isNullOrEmpty()) {
                        Glide.with(thumbnail.context)
                            .load(doc.thumbPath)
                            .into(thumbnail)
                    }
                    title.text = doc.title
                    // When query is not in the title, highlight returns null and the plain title
                    // set above stays.
                    if (newList != null) {
                        val hl = SearchResultViewHolder.highlight(
                            ColorResolver.resolveColor(
                                title.context,
                                R.color.textAccentColor
                            ), newList, doc.title!!
                        )
                        if (hl != null) title.text = hl
                    }
                    if ("" != doc.dateModified) date.text = doc.dateModified
                } else if (item is PdfModel) {
                    thumbnail.setImageResource(R.drawable.ic_pdf_red)
                    // For a PDF the title holds a path; the row shows FileUtils.getFileName of it,
                    // and highlighting runs on that same name so match positions fit the shown
                    // text.
                    title.text = FileUtils.getFileName(
                        File(
                            item.title!!
                        )
                    )
                    if (newList != null) {
                        val hl = SearchResultViewHolder.highlight(
                            ColorResolver.resolveColor(
                                title.context,
                                R.color.textAccentColor
                            ), newList, FileUtils.getFileName(
                                File(
                                    item.title!!
                                )
                            )
                        )
                        if (hl != null) title.text = hl
                    }
                    // The date line shows pdfPath, which SearchResultHandler has already replaced
                    // with PathUtils.formatDate output.
                    date.text = item.pdfPath
                }
                // Set on every bind so a recycled row always reports its current item.
                holder.viewItem.setOnClickListener {
                    itemClick.invoke(item)
                }
            }
        }
    }
}
