/*
 * Result of an image load, with final fields holding a bitmap, raw bytes, a source Uri and a
 * rotation; equality and hashing use the bitmap, rotation and uri only.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;


public final class LoadResult {
    public final byte[] bytes;
    public final Bitmap bitmap;
    public final int rotation;
    public final Uri uri;

    public LoadResult(Bitmap bitmap, byte[] bytes, Uri uri, int rotation) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.rotation = rotation;
    }

    /**
     * The bytes take no part, so results that differ only in bytes are equal; a null bitmap here
     * makes equals throw NullPointerException, while uri may be null on either side.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && LoadResult.class == o.getClass()) {
            LoadResult that = (LoadResult) o;
            if (!bitmap.equals(that.bitmap)) {
                return false;
            } else if (rotation != that.rotation) {
                return false;
            } else {
                Uri thatUri = that.uri;
                Uri thisUri = this.uri;
                if (thisUri != null) {
                    return thisUri.equals(thatUri);
                } else {
                    return thatUri == null;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Combines as (31 * bitmapHash + rotation) * 31 + uriHash, with 0 for a null uri; for
     * bitmapHash 1, rotation 90 and no uri that gives 3751.
     */
    public final int hashCode() {
        int uriHash;
        int result = bitmap.hashCode();
        int rotationValue = rotation;
        result = 31 * (31 * result + Integer.hashCode(rotationValue));
        Uri uri = this.uri;
        if (uri != null) {
            uriHash = uri.hashCode();
        } else {
            uriHash = 0;
        }
        result += uriHash;
        return result;
    }
}
