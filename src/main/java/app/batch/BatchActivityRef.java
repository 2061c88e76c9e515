/*
 * Keeps the batch screen's current page and its page label in step with the carousel: each settled
 * item stores the new position and posts rebuilt label text to the label view.
 */
package app.batch;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import androidx.recyclerview.widget.RecyclerView;

import hm.scanner.two.arr.R;
import hm.scanner.two.arr.ui.batch.BatchActivity;

public final class BatchActivityRef implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    public final BatchActivity activity;

    public BatchActivityRef(BatchActivity activity) {
        this.activity = activity;
    }

    /** The carousel settled on another page: it becomes the current page and the label follows. */
    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        activity.currentPage = adapterPosition;
        // A null page list counts as zero pages.
        int count = activity.pages == null ? 0 : activity.pages.size();
        String text = activity.getString(R.string.page) + " " + (adapterPosition + 1) + " "
                + activity.getString(R.string.of) + " " + count;
        // The first argument is 0 with two or more pages and 1 otherwise; position 2 of 5 pages
        // reads page 3 of 5.
        activity.getBinding().tvPageIndex.post(new PageIndexLabelRunnable(count > 1 ? 0 : 1, activity, text));
    }
}
