/*
 * Shares one DivCustomAdapter instance as the DEFAULT constant.
 */
package app.evsanix;

public interface CustomPreloader {
    DivCustomAdapter DEFAULT = new DivCustomAdapter();
}
