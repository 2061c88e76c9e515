/*
 * Holds one page row's view and a thumbnail field, which the constructor leaves null.
 */
package app.batch;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;

    public PageViewHolder(View view) {
        super(view);
    }
}
