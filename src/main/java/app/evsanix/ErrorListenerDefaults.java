/*
 * Exposes a single shared DefaultErrorListener instance named DEFAULT.
 */
package app.evsanix;

public interface ErrorListenerDefaults {
    DefaultErrorListener DEFAULT = new DefaultErrorListener();
}
