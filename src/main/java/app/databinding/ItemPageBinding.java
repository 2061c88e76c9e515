/*
 * Wraps one page item's root and its image view, both passed in by the caller; nothing is looked
 * up, and getRoot returns the root typed as View.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of layout item_batch_page (one page in the batch carousel). */
public final class ItemPageBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView ivImage;

    public ItemPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
