/*
 * Inflates activity_main and binds its content layout, camera button, menu, search and premium
 * images and tab bar. inflate checks the four required views in order and builds the content
 * layout's own binding through MainContentBinding.bind. It throws, naming the first view that is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import hm.scanner.two.arr.R;

/** Binding of activity_main: the menu button, the tabs' content, the tab bar and the camera button. */
public final class MainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MainContentBinding contentLayout;
    public final FloatingActionButton fabCamera;
    public final ImageView ivMenu;
    public final ImageView ivSearch;
    public final ImageView ivPremium;
    public final TabLayout tabLayout;

    private MainBinding(ConstraintLayout rootView, MainContentBinding contentLayout, FloatingActionButton fabCamera,
                        ImageView ivMenu, TabLayout tabLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.fabCamera = fabCamera;
        this.ivMenu = ivMenu;
        this.tabLayout = tabLayout;
        // ivSearch and ivPremium are found with a plain findViewById on the root, without the
        // missing-view check, so a layout lacking them leaves these fields null instead of
        // failing.
        this.ivSearch = rootView.findViewById(R.id.ivSearch);
        this.ivPremium = rootView.findViewById(R.id.ivPremium);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is never attached here, so the caller must
        // place getRoot() itself.
        View rootView = inflater.inflate(R.layout.activity_main, null, false);
        int id = R.id.contentLayout;
        View contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            // MainContentBinding.bind runs before fabCamera is checked. A content layout lacking
            // adContainer or viewPager therefore throws its own exception naming that child first.
            MainContentBinding content = MainContentBinding.bind(contentLayout);
            id = R.id.fabCamera;
            FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
            if (fabCamera != null) {
                id = R.id.ivMenu;
                ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
                if (ivMenu != null) {
                    id = R.id.tabLayout;
                    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                    if (tabLayout != null) {
                        return new MainBinding((ConstraintLayout) rootView, content, fabCamera, ivMenu, tabLayout);
                    }
                }
            }
        }
        // id is the last id tried, so the message names the missing view. For example, it holds
        // R.id.tabLayout when the first three views were found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
