/*
 * Stateless type with a single shared instance reached through INSTANCE.
 */
package app.expression.core;

public final class OriginalSize {
    public static final OriginalSize INSTANCE = new OriginalSize();
}
