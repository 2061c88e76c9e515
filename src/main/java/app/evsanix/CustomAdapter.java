/*
 * Shares one DivCustomAdapter instance as the DEFAULT constant.
 */
package app.evsanix;

public interface CustomAdapter {
    DivCustomAdapter DEFAULT = new DivCustomAdapter();
}
