/*
 * Turns raw touch events on one view into a horizontal nested-scroll session. ACTION_DOWN records
 * the start point. ACTION_MOVE starts nested scrolling once horizontal travel reaches touchSlop
 * and exceeds vertical travel. ACTION_UP or ACTION_CANCEL stops it. Every event of a gesture must
 * go through onTouchEvent, because the start point and isScrolling carry over between calls.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class NestedScrollHandler {

    public final View view;
    public final float touchSlop;
    public boolean isScrolling;
    public float initialX;
    public float initialY;

    public NestedScrollHandler(View view, float touchSlop) {
        this.view = view;
        // Nested scrolling is switched on here so that the later startNestedScroll call on this
        // view can take effect.
        ViewCompat.setNestedScrollingEnabled(view, true);
        this.touchSlop = touchSlop;
    }

    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(event.getX() - initialX);
                float yDiff = Math.abs(event.getY() - initialY);

                // Scrolling starts at most once per gesture. With touchSlop 8, a move of dx 10 and
                // dy 4 starts it, while dx 10 and dy 12 does not because vertical travel wins.
                if (!isScrolling && xDiff >= touchSlop && xDiff > yDiff) {
                    isScrolling = true;
                    ViewCompat.startNestedScroll(view, ViewCompat.SCROLL_AXIS_HORIZONTAL);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isScrolling = false;
                ViewCompat.stopNestedScroll(view);
                break;
        }
    }
}
