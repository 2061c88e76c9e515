/*
 * Holds a root view group and four child views for either of two layouts, and variant records
 * which root type was passed. Each constructor keeps only its root and its last four arguments; it
 * does not store the other views it receives. getRoot casts the root back according to variant.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

public final class SectionBinding implements ViewBinding {
    /**
     * Public and not final, but neither constructor assigns these three, so they stay null until a
     * caller sets them.
     */
    public View firstView;
    public View sixthView;
    public View seventhView;
    // 0: ScrollView root, 1: ConstraintLayout root
    public final int variant;
    public final ViewGroup grandparentView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;

    /**
     * Variant 1 constructor: the root is a ConstraintLayout, and fifthView may be any View.
     */
    public SectionBinding(ConstraintLayout root, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, TextView textView2,
                          TextView textView3, TextView textView4, View secondView, View thirdView, View fourthView, View fifthView) {
        variant = 1;
        this.grandparentView = root;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (ScrollView) this.grandparentView;
            default:
                return (ConstraintLayout) this.grandparentView;
        }
    }

    /**
     * Variant 0 constructor: the root is a ScrollView, fifthView holds a MaterialDivider, and the
     * other three views it keeps are TextViews.
     */
    public SectionBinding(ScrollView root, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5,
                          TextView textView6, TextView textView7, TextView secondView, TextView thirdView, TextView fourthView, MaterialDivider fifthView) {
        variant = 0;
        this.grandparentView = root;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }
}
