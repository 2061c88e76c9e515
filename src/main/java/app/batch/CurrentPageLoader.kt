/*
 * Builds the filter strip for the page at the activity's current index. It first checks that the
 * page's unfiltered image exists on disk, then renders thumbnail copies without switching threads.
 * It then moves to the main thread to attach a fresh adapter that highlights and scrolls to the
 * page's stored filter. When no thumbnails come back, it hides the color-page card and the filter
 * progress indicator instead. onDone is called only on the thumbnail path.
 */
package app.batch

import android.view.View
import filters.createFilterThumbnails
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.view.SpeedyLinearLayoutManager
import utils.BatchCroppingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import views.hide
import java.io.File

suspend fun loadCurrentPage(activity: BatchActivity, onDone: () -> Unit) {
    try {
        val page = activity.pages?.get(activity.currentPage) ?: return

        val imagePath = page.filterFreeFilePath
        if (imagePath == null || !File(imagePath).isFile) return

        val copies = createFilterThumbnails(activity, activity.thumbWidth, imagePath)
        if (copies.isNotEmpty()) {
            // A page with no stored filter selects position 0, which is also where the list
            // scrolls.
            val filterIndex = page.filter?.let { BatchCroppingUtils.indexOfFilter(activity, it) } ?: 0
            withContext(Dispatchers.Main) {
                activity.layoutManager = SpeedyLinearLayoutManager(activity)
                val binding = activity.binding
                binding.recyclerView.apply {
                    layoutManager = activity.layoutManager
                    setHasFixedSize(true)
                    adapter = FiltersAdapter().apply {
                        selectedPosition = filterIndex
                        listener = activity
                        filters = copies
                    }
                    scrollToPosition(filterIndex)
                }
                binding.cpiFilters.hide()
                onDone()
            }
        } else {
            withContext(Dispatchers.Main) {
                val binding = activity.binding
                if (binding.cvColorPage.visibility == View.VISIBLE) {
                    binding.cvColorPage.hide()
                }
                if (binding.cpiFilters.visibility == View.VISIBLE) {
                    binding.cpiFilters.hide()
                }
            }
        }

    } catch (e: Exception) {
        // Any failure, including one inside the main-thread block, is only logged, so onDone may
        // never be called.
        timber.log.Timber.e(e)
    }
}
