/*
 * Camera API option codes 0 and 1 with their int values, where CAMERA1 is the default.
 */
package app.camera2;

public enum CameraApi implements OptionValue {
  CAMERA1(0),
  CAMERA2(1),
  ;

  public final int value;
  public static final CameraApi DEFAULT = CAMERA1;

  CameraApi(int value) {
    this.value = value;
  }
}
