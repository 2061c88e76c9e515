/*
 * Immutable integer width and height, width first, extending com.bumptech.glide.c_2.
 */
package app.expression.core;

public final class FixedSize extends com.bumptech.glide.c_2 {
    public final int height;
    public final int width;

    public FixedSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
