/*
 * Binds the page list to rows on the reorder screen. Each row is inflated and its child views are
 * checked by hand, then the row gets a number taken from its position and a thumbnail.
 */
package ixlalin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings.findChildViewById
import com.bumptech.glide.request.RequestOptions
import app.databinding.IlAdLoadingBinding
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.R

/**
 * [RecyclerView.Adapter] used to display the document's pages.
 */
class PageAdapter : RecyclerView.Adapter<PageViewHolder>() {

    /**
     * Must be set before the RecyclerView asks for the item count. loadDocumentPages assigns it
     * the activity's own list, so changes to that list appear here after a notify call.
     */
    lateinit var pages: ArrayList<Page>

    override fun getItemCount(): Int = pages.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reorder_page, parent, false)
        // id of the child view reported when it is missing from the inflated layout
        var missingId = R.id.ivImage
        val ivImage = findChildViewById<ImageView>(view, R.id.ivImage)
        // The nesting leaves missingId as the first of the three ids that was not found. For
        // example, if the image exists but the label does not, the error names tvPageNo.
        if (ivImage != null) {
            missingId = R.id.tvPageNo
            val tvPageNo = findChildViewById<TextView>(view, R.id.tvPageNo)
            if (tvPageNo != null) {
                missingId = R.id.viewSelected
                val viewSelected = findChildViewById<android.view.View>(view, R.id.viewSelected)
                if (viewSelected != null) {
                    return PageViewHolder(
                        IlAdLoadingBinding(view as ConstraintLayout, ivImage, tvPageNo, viewSelected)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]


        // Shows the row position, not page.pageNo, so a dragged page is renumbered once the rows
        // are redrawn.
        holder.pageNumber.text = "${position + 1}"

        // Glide decodes the file at 400 by 400 pixels and center-crops it into the thumbnail.
        Glide.with(holder.thumbnail)
            .load(page.finalFilePath)
            .centerCrop()
            .apply(RequestOptions().override(400, 400))
            .into(holder.thumbnail)
    }
}
