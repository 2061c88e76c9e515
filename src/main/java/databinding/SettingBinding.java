/*
 * Keeps three final references, the root ConstraintLayout, a FrameLayout and a Toolbar, set once
 * by the public constructor; getRoot returns the root.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_setting, made by SettingActivity.inflateBinding. */
public final class SettingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout settings;
    public final Toolbar toolbar;

    public SettingBinding(ConstraintLayout rootView, FrameLayout settings, Toolbar toolbar) {
        // Stores without null checks; callers must pass the views found in the layout.
        this.rootView = rootView;
        this.settings = settings;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
