/*
 * Receives image load events: onImageLoaded must be implemented, while onLoadStarted and
 * onDrawableLoaded default to doing nothing.
 */
package app.image;

import android.graphics.drawable.PictureDrawable;

public abstract class LoadCallback {
    public abstract void onImageLoaded(LoadResult result);

    public void onLoadStarted() {
        // Optional override
    }

    public void onDrawableLoaded(PictureDrawable drawable) {
        // Optional override
    }
}
