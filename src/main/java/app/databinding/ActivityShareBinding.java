/*
 * Bundles the result screen's views for callers that find them elsewhere and pass them in; unlike
 * the inflating bindings, nothing here looks up ids or checks arguments. Three extra fields are
 * second names for views already held, so code written against either name touches the same
 * widget.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of layout activity_share (the result screen after a save). */
public final class ActivityShareBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final IlAdLoadingBinding ilAdLoading;
    @NonNull public final SectionBinding sectionLayout;
    @NonNull public final ImageView shareButton;
    @NonNull public final ImageView previewImage;
    @NonNull public final LinearLayout llRoot;
    @NonNull public final TextView titleText;
    @NonNull public final TextView saveButton;
    @NonNull public final TextView actionText;
    @NonNull public final TextView infoText;
    @NonNull public final TextView secondaryActionText;
    @NonNull public final View actionArea;
    @NonNull public final View secondaryActionArea;
    // Names the screen's helpers read.
    @NonNull public final TextView titleView;
    @NonNull public final TextView countView;
    @NonNull public final TextView actionButton;

    public ActivityShareBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull IlAdLoadingBinding ilAdLoading, @NonNull SectionBinding sectionLayout,
            @NonNull ImageView shareButton, @NonNull ImageView previewImage, @NonNull LinearLayout llRoot,
            @NonNull TextView titleText, @NonNull TextView saveButton, @NonNull TextView actionText,
            @NonNull TextView infoText, @NonNull TextView secondaryActionText, @NonNull View actionArea,
            @NonNull View secondaryActionArea) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ilAdLoading = ilAdLoading;
        this.sectionLayout = sectionLayout;
        this.shareButton = shareButton;
        this.previewImage = previewImage;
        this.llRoot = llRoot;
        this.titleText = titleText;
        this.saveButton = saveButton;
        this.actionText = actionText;
        this.infoText = infoText;
        this.secondaryActionText = secondaryActionText;
        this.actionArea = actionArea;
        this.secondaryActionArea = secondaryActionArea;
        // titleView, countView and actionButton are assigned from titleText, infoText and
        // secondaryActionText, so each pair refers to one object. A change of text or visibility
        // through either name shows on the same view.
        this.titleView = titleText;
        this.countView = infoText;
        this.actionButton = secondaryActionText;
    }

    /**
     * Returns the RelativeLayout given to the constructor, not llRoot.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
