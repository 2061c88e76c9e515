/*
 * Holds one shared DefaultErrorListener instance as DEFAULT.
 */
package app.evsanix;

public interface ListenerDefaults {
    DefaultErrorListener DEFAULT = new DefaultErrorListener();
}
