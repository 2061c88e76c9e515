package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with several layout variants; variant 1 is item_filter (one colour filter thumbnail).
 */
public final class ItemDocumentBinding implements ViewBinding {
    public final int variant;
    @NonNull public final ConstraintLayout rootView;
    // Variant 1 (item_filter)
    public final ConstraintLayout clFilterItem;
    public final ImageView ivCrown;
    public final ImageView ivThumbCapPic;
    public final TextView tvEffectName;
    public final View vSelected;

    public ItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull View view1,
            @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        if (variant == 1) {
            this.clFilterItem = (ConstraintLayout) view1;
            this.ivCrown = (ImageView) view2;
            this.ivThumbCapPic = (ImageView) view3;
            this.tvEffectName = (TextView) view4;
            this.vSelected = view5;
        } else {
            this.clFilterItem = null;
            this.ivCrown = null;
            this.ivThumbCapPic = null;
            this.tvEffectName = null;
            this.vSelected = null;
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
