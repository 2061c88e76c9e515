/*
 * Handle returned for a started image load, exposing only cancel().
 */
package app.image;

public interface ImageRequest {
    void cancel();
}
