/*
 * Binds a rating dialog whose root is a ScrollView and which holds a Lottie star animation, an
 * image view, a ScaleRatingBar and three text views. Two factories inflate different layouts, look
 * up the same six IDs in the same order and throw at the first one missing. The bindings they
 * build hold the same field types. Callers reach the rating bar and the animation through the two
 * getters, and getRoot returns the ScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.willy.ratingbar.ScaleRatingBar;
import hm.scanner.two.arr.R;

public final class RatingBinding implements ViewBinding {
    public final ScrollView rootView;
    public final LottieAnimationView animationView;
    public final ImageView resultView;
    /**
     * The ScaleRatingBar found under ratingBar; getRatingBar returns it.
     */
    public final ScaleRatingBar triggerView2;
    /**
     * Filled from tvDesc, while triggerView comes from tvExit and spacerView from tvRate.
     */
    public final TextView listView;
    public final TextView triggerView;
    public final TextView spacerView;

    /**
     * Stores the views in parameter order; the trailing int is the value each factory passes, 0 or
     * 1.
     */
    public RatingBinding(ScrollView root, LottieAnimationView animationView, ImageView resultView, ScaleRatingBar triggerView2, TextView listView, TextView triggerView,
                         TextView spacerView, int variant) {
        rootView = root;
        this.animationView = animationView;
        this.resultView = resultView;
        this.triggerView2 = triggerView2;
        this.listView = listView;
        this.triggerView = triggerView;
        this.spacerView = spacerView;
    }

    /**
     * Inflates exit_dialog with no parent and returns a binding if all six required children
     * exist.
     */
    public static RatingBinding inflateCompact(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.exit_dialog, null, false);
        // i holds the ID being looked up, so after a null result it names the missing view. With a
        // layout that lacks ratingBar, for example, the message ends with the ratingBar resource
        // name.
        int i = R.id.animViewStars;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.animViewStars);
        if (lottieAnimationView != null) {
            i = R.id.ivExit;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.ivExit);
            if (imageView != null) {
                i = R.id.ratingBar;
                ScaleRatingBar scaleRatingBar = (ScaleRatingBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.ratingBar);
                if (scaleRatingBar != null) {
                    i = R.id.tvDesc;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvDesc);
                    if (textView != null) {
                        i = R.id.tvExit;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvExit);
                        if (textView2 != null) {
                            i = R.id.tvRate;
                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvRate);
                            if (textView3 != null) {
                                // The cast requires the root element of exit_dialog to be a
                                // ScrollView; otherwise ClassCastException is thrown here.
                                return new RatingBinding((ScrollView) inflate, lottieAnimationView, imageView, scaleRatingBar, textView, textView2, textView3, 0);
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup, never after a successful return.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Repeats the lookups of inflateCompact against a layout given by raw resource ID; the two
     * differ only in the layout inflated and the trailing int.
     */
    public static RatingBinding inflateExpanded(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558539, null, false);
        int i = R.id.animViewStars;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.animViewStars);
        if (lottieAnimationView != null) {
            i = R.id.ivExit;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.ivExit);
            if (imageView != null) {
                i = R.id.ratingBar;
                ScaleRatingBar scaleRatingBar = (ScaleRatingBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.ratingBar);
                if (scaleRatingBar != null) {
                    i = R.id.tvDesc;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvDesc);
                    if (textView != null) {
                        i = R.id.tvExit;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvExit);
                        if (textView2 != null) {
                            i = R.id.tvRate;
                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvRate);
                            if (textView3 != null) {
                                // As in inflateCompact, this layout's root must be a ScrollView
                                // for the cast to succeed.
                                return new RatingBinding((ScrollView) inflate, lottieAnimationView, imageView, scaleRatingBar, textView, textView2, textView3, 1);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * These getters give the rating bar and the star animation the names of their layout IDs.
     */
    public ScaleRatingBar getRatingBar() { return triggerView2; }
    public LottieAnimationView getAnimViewStars() { return animationView; }
}
