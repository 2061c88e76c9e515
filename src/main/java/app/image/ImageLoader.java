/*
 * Declares loading an image or its raw bytes from a URL with a callback, each with optional flags,
 * returning a request handle.
 */
package app.image;

public interface ImageLoader {
    ImageRequest loadImageBytes(String url, LoadCallback callback, int flags);

    ImageRequest loadImageBytes(String url, LoadCallback callback);

    ImageRequest loadImage(String url, LoadCallback callback, int flags);

    ImageRequest loadImage(String url, LoadCallback callback);

    Boolean hasSvgSupport();
}
