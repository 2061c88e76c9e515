/*
 * Reads camera settings from a styled TypedArray into public int fields, using the given fallback
 * for each index that has no value. The fallback lens is BACK unless a context is given, the back
 * lens is unavailable and the front lens is available. Any exception while reading is logged, and
 * fields not yet assigned keep their Java default of 0.
 */
package app.camera2;

import android.content.Context;
import android.content.res.TypedArray;

import app.camera.CameraUtils;
import app.log.AppLogger;

public final class CameraOptions {
  public int previewCount;
  public int defaultLensFacing;
  public int zoomLevel;
  public int flashDelay;
  public int exposureBias;
  public int sensorMode;
  public int orientation;
  public int jpegQuality;
  public int stabilization;
  public int timerSeconds;
  public int burstCount;
  public int meteringMode;

  public CameraOptions(Context context, TypedArray a) {
    try {
      previewCount = a.getInteger(37, 2);
      LensFacing defaultValue = LensFacing.BACK;
      // With a null context both availability checks are skipped, so the fallback stays BACK.
      if (context != null && !CameraUtils.isAvailable(defaultValue)) {
        if (CameraUtils.isAvailable(LensFacing.FRONT)) {
          defaultValue = LensFacing.FRONT;
        }
      }
      // A value set for this attribute overrides the computed lens. Without one, the lens enum's
      // int is stored: 0 for BACK, 1 for FRONT.
      defaultLensFacing = a.getInteger(7, defaultValue.value);
      zoomLevel = a.getInteger(9, 0);
      flashDelay = a.getInteger(20, 0);
      exposureBias = a.getInteger(57, 0);
      sensorMode = a.getInteger(23, 0);
      orientation = a.getInteger(22, 0);
      jpegQuality = a.getInteger(0, 1);
      stabilization = a.getInteger(45, 0);
      timerSeconds = a.getInteger(2, 0);
      burstCount = a.getInteger(5, 0);
      meteringMode = a.getInteger(24, 0);
    } catch (Exception e) {
      // The exception is swallowed after logging, so construction always completes.
      AppLogger.log(e);
    }
  }
}
