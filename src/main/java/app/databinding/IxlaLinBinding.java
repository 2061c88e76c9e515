/*
 * Holds the views of a screen with back and done image buttons and a RecyclerView of images, and
 * exposes the ConstraintLayout root through ViewBinding.getRoot. It has no inflate or bind method,
 * so whoever builds it must find all four views and pass them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout activity_ixla_lin (the reorder-pages screen). */
public final class IxlaLinBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView back;
    @NonNull public final ImageView done;
    @NonNull public final RecyclerView images;

    public IxlaLinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull ImageView done, @NonNull RecyclerView images) {
        this.rootView = rootView;
        this.back = back;
        this.done = done;
        this.images = images;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
