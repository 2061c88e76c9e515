/*
 * Binds the LinearLayout content of the main screen, which holds a FrameLayout ad slot and a
 * ViewPager2. bind checks adContainer and then viewPager, and throws naming whichever is missing
 * first.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import hm.scanner.two.arr.R;

/** Binding of content_main: the tabs' pager and the native-ad slot under it. */
public final class MainContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final ViewPager2 viewPager;

    private MainContentBinding(LinearLayout rootView, FrameLayout adContainer, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * MainBinding.inflate calls this on the included content view, so that view must be a
     * LinearLayout or the cast throws ClassCastException.
     */
    public static MainContentBinding bind(View rootView) {
        int id = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                return new MainContentBinding((LinearLayout) rootView, adContainer, viewPager);
            }
        }
        // getResourceName returns the full package:type/entry name of id, which is the id whose
        // lookup just failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
