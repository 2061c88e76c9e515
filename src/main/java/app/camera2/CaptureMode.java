/*
 * Capture mode option codes, PICTURE 0 and VIDEO 1, where PICTURE is the default.
 */
package app.camera2;

public enum CaptureMode implements OptionValue {
  PICTURE(0),
  VIDEO(1),
  ;

  public final int value;
  public static final CaptureMode DEFAULT = PICTURE;

  CaptureMode(int value) {
    this.value = value;
  }
}
