/*
 * Lists filter results with a thumbnail, a name and a crown badge, and keeps one row marked as
 * selected. The adapter is its own click listener: each bound holder routes clicks back here, and
 * onItemClick moves selectedPosition. It then notifies the old and new rows with a payload so only
 * their markers refresh, and finally tells the outer listener. filters and listener are lateinit
 * and must be set before the list is shown.
 */
package app.batch

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ItemDocumentBinding
import logging.AppLogger
import androidx.viewbinding.ViewBindings.findChildViewById
import app.scanner.models.FilterResult
import utils.ViewUtils
import hm.scanner.two.arr.R

class FiltersAdapter : RecyclerView.Adapter<FilterViewHolder>(), OnItemClickListener {
    lateinit var listener: OnItemClickListener
    lateinit var filters: List<FilterResult>
    var selectedPosition: Int = 0

    /**
     * The new index comes from filters.indexOf, so the first equal item wins if there are
     * duplicates, while the caller's position is passed on unchanged. Any Exception or Error is
     * logged and swallowed, so the outer listener is not called if notifying fails.
     */
    override fun onItemClick(thumb: FilterResult, position: Int) {
        try {
            val previousIndex = selectedPosition
            val newIndex = filters.indexOf(thumb)
            selectedPosition = newIndex
            // Passing thumb as a payload sends RecyclerView to the three-argument bind, which only
            // toggles the marker instead of reloading the bitmap and name.
            notifyItemChanged(previousIndex, thumb)
            notifyItemChanged(newIndex, thumb)
            listener.onItemClick(thumb, position)
        } catch (e: Exception) {
            AppLogger.logger.error(e)
        } catch (e: Error) {
            AppLogger.logger.error(e)
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val thumb = filters[position]
        val nameTv = holder.nameText
        // isMagic1 is the last value of the try block. On failure the method returns, so the crown
        // and click handler stay as the recycled holder left them.
        val isMagic1 = try {
            holder.listener = this
            holder.mThumbnail = thumb
            holder.mFiltersAdapter = this
            holder.updateSelection()
            val bitmap = holder.mThumbnail.bitmap
            holder.thumbImage.setImageBitmap(bitmap)
            val filterName = holder.mThumbnail.filterName
            nameTv.text = filterName
            holder.mThumbnail.filterName == "Magic 1"
        } catch (e: Exception) {
            AppLogger.logger.error(e)
            return
        } catch (e: Error) {
            AppLogger.logger.error(e)
            return
        }
        val crownImageView = holder.crownImage
        try {
            // The crown shows for the literal name Magic 1 or for the text of the filter_magic_two
            // string resource, and is hidden for every other name.
            if (isMagic1 || holder.mThumbnail.filterName == nameTv.context.getString(R.string.filter_magic_two)) {
                ViewUtils.show(crownImageView)
            } else {
                ViewUtils.hide(crownImageView)
            }
            val clFilterItem = holder.filterLayout
            // The handler reads the holder's fields and bindingAdapterPosition at click time, so
            // it reports the row's current data after rebinds.
            clFilterItem.setOnClickListener { holder.listener.onItemClick(holder.mThumbnail, holder.bindingAdapterPosition) }
        } catch (e: Exception) {
            AppLogger.logger.error(e)
        } catch (e: Error) {
            AppLogger.logger.error(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        val layout = view as ConstraintLayout
        // missingId always names the view being looked up, so the exception reports the first
        // absent one, in the order ivCrown, ivThumbCapPic, tvEffectName, vSelected.
        var missingId = R.id.ivCrown
        val ivCrown = findChildViewById<ImageView>(view, R.id.ivCrown)
        if (ivCrown != null) {
            missingId = R.id.ivThumbCapPic
            val ivThumbCapPic = findChildViewById<ImageView>(view, R.id.ivThumbCapPic)
            if (ivThumbCapPic != null) {
                missingId = R.id.tvEffectName
                val tvEffectName = findChildViewById<TextView>(view, R.id.tvEffectName)
                if (tvEffectName != null) {
                    missingId = R.id.vSelected
                    val vSelected: View? = findChildViewById(view, R.id.vSelected)
                    if (vSelected != null) {
                        val binding = ItemDocumentBinding(layout, layout, ivCrown, ivThumbCapPic, tvEffectName, vSelected, 1)
                        return FilterViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind and go to the two-argument onBindViewHolder. Any
        // payload, such as the one onItemClick sends, only refreshes the marker.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.updateSelection()
        }
    }
}
