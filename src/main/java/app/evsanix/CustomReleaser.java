/*
 * Exposes a single shared DivCustomAdapter instance named DEFAULT.
 */
package app.evsanix;

public interface CustomReleaser {
    DivCustomAdapter DEFAULT = new DivCustomAdapter();
}
