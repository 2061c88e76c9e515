/*
 * View binding for the batch cropping screen. The constructor receives views already found in the
 * layout and keeps them in final fields, and getRoot returns the ConstraintLayout passed first.
 * Two fields are second names for views already held, so either name reaches the same object and a
 * change made through one shows through the other.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import hm.scanner.two.arr.view.PolygonViewBatch;

/** Binding of layout activity_batch_cropping (crop every page of a document). */
public final class ActivityBatchCroppingBinding implements ViewBinding {
    /**
     * Private, so it is reached only through getRoot.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final FrameLayout imageHolder;
    @NonNull public final FrameLayout imageContainer;
    @NonNull public final ImageView doneHeaderBtn;
    @NonNull public final ImageView ivLeft;
    @NonNull public final ImageView rotatedImage;
    @NonNull public final ImageView ivRight;
    @NonNull public final PolygonViewBatch polygonViewBatch;
    @NonNull public final TextView saveHeaderBtn;
    @NonNull public final TextView addMoreHeaderBtn;
    @NonNull public final TextView backHeaderBtn;
    @NonNull public final TextView docName;
    @NonNull public final TextView fit;
    // Names the screen's helpers read.
    @NonNull public final PolygonViewBatch polygonOutlineBatch;
    @NonNull public final ImageView imageView;

    /**
     * Fields are kept as given, without null checks, even though every parameter is marked
     * NonNull.
     */
    public ActivityBatchCroppingBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout imageHolder, @NonNull FrameLayout imageContainer,
            @NonNull ImageView doneHeaderBtn, @NonNull ImageView ivLeft, @NonNull ImageView rotatedImage,
            @NonNull ImageView ivRight, @NonNull PolygonViewBatch polygonViewBatch,
            @NonNull TextView saveHeaderBtn, @NonNull TextView addMoreHeaderBtn,
            @NonNull TextView backHeaderBtn, @NonNull TextView docName, @NonNull TextView fit) {
        this.rootView = rootView;
        this.imageHolder = imageHolder;
        this.imageContainer = imageContainer;
        this.doneHeaderBtn = doneHeaderBtn;
        this.ivLeft = ivLeft;
        this.rotatedImage = rotatedImage;
        this.ivRight = ivRight;
        this.polygonViewBatch = polygonViewBatch;
        this.saveHeaderBtn = saveHeaderBtn;
        this.addMoreHeaderBtn = addMoreHeaderBtn;
        this.backHeaderBtn = backHeaderBtn;
        this.docName = docName;
        this.fit = fit;
        // The same view as polygonViewBatch, not a second outline, so helpers that read
        // polygonOutlineBatch act on the visible crop polygon.
        this.polygonOutlineBatch = polygonViewBatch;
        // Also the same view, so a bitmap set through imageView appears in rotatedImage.
        this.imageView = rotatedImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout given first to the constructor.
        return rootView;
    }
}
