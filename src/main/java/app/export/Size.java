/*
 * Immutable width and height pair with value equality: two sizes are equal only when both fields
 * match. hashCode is width * 31 + height, so Size(2, 5) hashes to 67, and equal sizes always hash
 * alike.
 */
package app.export;

public final class Size {
    public final int width;
    public final int height;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Size)) return false;
        else {
            Size size = (Size)other;
            if (width != size.width) return false;
            else return height == size.height;
        }
    }

    @Override
    public final int hashCode() {
        return width * 31 + height;
    }

    @Override
    public final String toString() {
        return "Size(width=" + width + ", height=" + height + ')';
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
