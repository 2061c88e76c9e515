/*
 * Shows each page's finalFilePath image as a thumbnail in items sized from the parent's measured
 * width. pages is lateinit and must be set before the RecyclerView asks for the item count.
 */
package app.batch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.viewbinding.ViewBindings.findChildViewById
import kotlin.math.roundToInt
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.R

class PagesAdapter : RecyclerView.Adapter<PageViewHolder>() {
    var loaded: Boolean = false
    lateinit var pages: ArrayList<Page>

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        val filePath = page.finalFilePath
        val finalFilePath = filePath
        val requestBuilder = Glide.with(holder.thumbnail)
            .load(finalFilePath)
        val diskStrategy = DiskCacheStrategy.AUTOMATIC
        val strategyRequest = requestBuilder
            .diskCacheStrategy(diskStrategy)
        // Glide may use its disk cache but skips the memory cache, so each bind reads the image
        // through the disk cache or the file rather than memory.
        strategyRequest.skipMemoryCache(true).into(holder.thumbnail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_batch_page, parent, false)
        val thumbnail = findChildViewById<ImageView>(itemView, R.id.ivImage)
        if (thumbnail == null) {
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.ivImage))
        }
        val root = itemView as ConstraintLayout
        val binding = ItemPageBinding(root, thumbnail)
        val layoutParams = root.layoutParams
        val divisor = 1.5
        // Each item is two thirds of the parent's measured width, rounded: a 1080 px parent gives
        // 720 px, and a parent not yet measured gives 0.
        layoutParams.width = (parent.measuredWidth / divisor).roundToInt()
        root.layoutParams = layoutParams
        // The holder is built from the root view and then given the thumbnail, which is the only
        // view that bind uses.
        val viewHolder = PageViewHolder(root)
        viewHolder.thumbnail = thumbnail
        return viewHolder
    }
}
