/*
 * Shares one DefaultErrorListener instance as the DEFAULT constant.
 */
package app.evsanix;

public interface DefaultErrorHolder {
    DefaultErrorListener DEFAULT = new DefaultErrorListener();
}
