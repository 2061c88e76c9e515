/*
 * Holds the thumbnail, title, date and clickable views of one search result row, and offers a
 * helper that marks a query inside text with a background color.
 */
package app.scanner.search

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSearchResultBinding as ItemRadioBinding

class SearchResultViewHolder(pItemBinding: ItemRadioBinding) :
    RecyclerView.ViewHolder(pItemBinding.root) {

    val thumbnail: ImageView = pItemBinding.ivThumbSearch
    val title: TextView = pItemBinding.tvTitleSearch
    val date: TextView = pItemBinding.tvDateSearch
    val viewItem: View = pItemBinding.viewItem

    companion object {
        const val viewType = 0

        @JvmStatic
        fun highlight(
            color: Int, highlight: String, text: String
        ): SpannableStringBuilder? {
            // Only the first case-insensitive match is colored; for example, query inv in My
            // Invoice gets the span from 3 to 6. With no match indexOf gives -1, setSpan throws,
            // and null is returned.
            return try {
                val ss = SpannableStringBuilder(text)
                // Color highlight
                ss.setSpan(
                    BackgroundColorSpan(color),
                    text.indexOf(highlight, ignoreCase = true),
                    text.indexOf(highlight, ignoreCase = true) + highlight.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss
            } catch (e: Exception) {
                null
            }
        }
    }
}
