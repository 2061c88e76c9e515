/*
 * Popup window that sets filter-touches-when-obscured on each content view passed to
 * setContentView or applyContentView, and whose dismiss ignores IllegalStateException and
 * IllegalArgumentException from the platform.
 */
package app.animation;

import android.view.View;
import android.widget.PopupWindow;

public final class SafePopupWindow extends PopupWindow {
    public final void applyContentView(View view) {
        // A null view skips the flag call but is still handed on, clearing the content.
        if (view != null) view.setFilterTouchesWhenObscured(true);
        super.setContentView(view);
    }

    @Override
    public final void setContentView(View mContentView) {
        applyContentView(mContentView);
    }

    @Override
    public final void dismiss() {

        try { super.dismiss(); }
        catch (IllegalStateException | IllegalArgumentException ignored) {}
    }

    public SafePopupWindow(View view, int width, int height, boolean focusable) { super(view, width, height, focusable); }
}
