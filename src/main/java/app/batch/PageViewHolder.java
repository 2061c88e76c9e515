package app.batch;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.Q0_2;

public final class PageViewHolder extends Q0_2 {
    /**
     * Not set by the constructor; it stays null until assigned elsewhere.
     */
    public ImageView thumbnail;

    public PageViewHolder(View view) {
        super(view);
    }
}
