/*
 * Three content modes; toString returns the lowercase label given at construction, not the
 * constant name.
 */
package web.bridge;

public enum ContentMode {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String label;

    ContentMode(String tag)
    {
        this.label = tag;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
