/*
 * Binds a small layout of an image, a page-number text and a selection view. bind looks up the
 * three children in order and builds the binding only when all exist; otherwise it throws, naming
 * the first id not found. The public constructor also lets callers build one from views they
 * already hold.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hm.scanner.two.arr.R;

/** Binding of layouts item_reorder_page and layout_share_ad_loading (same view ids). */
public final class IlAdLoadingBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView ivImage;
    @NonNull public final TextView tvPageNo;
    @NonNull public final View viewSelected;

    public IlAdLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
            @NonNull TextView tvPageNo, @NonNull View viewSelected) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvPageNo = tvPageNo;
        this.viewSelected = viewSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IlAdLoadingBinding bind(@NonNull View rootView) {
        int id = R.id.ivImage;
        // Each break leaves the labelled block with id still set to the lookup that failed,
        // skipping the return and reaching the throw. The label and the later String share a name
        // but live in separate Java namespaces.
        missingId: {
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) break missingId;
            id = R.id.tvPageNo;
            TextView tvPageNo = ViewBindings.findChildViewById(rootView, id);
            if (tvPageNo == null) break missingId;
            id = R.id.viewSelected;
            View viewSelected = ViewBindings.findChildViewById(rootView, id);
            if (viewSelected == null) break missingId;
            return new IlAdLoadingBinding((ConstraintLayout) rootView, ivImage, tvPageNo, viewSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
