/*
 * Immutable pair of integer width and height; the constructor takes width first.
 */
package app.expression.core;

public final class ExactSize {
    public final int height;
    public final int width;

    public ExactSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
