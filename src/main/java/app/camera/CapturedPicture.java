/*
 * Mutable holder for one captured picture's bytes, format, rotation and location.
 */
package app.camera;

import android.location.Location;

import app.camera2.FileFormat;

public final class CapturedPicture {
    public byte[] data;
    public FileFormat format;
    public int rotation;
    public Location location;
}
