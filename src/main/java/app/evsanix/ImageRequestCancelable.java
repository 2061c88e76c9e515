/*
 * Adapts an ImageRequest to PreloadResult, so cancelling the preload cancels the wrapped request.
 */
package app.evsanix;

import app.image.ImageRequest;

public final class ImageRequestCancelable implements PreloadResult {

    public final ImageRequest request;

    public ImageRequestCancelable(ImageRequest request) {
        this.request = request;
    }

    @Override
    public void cancel() {
        request.cancel();
    }
}
