/*
 * Video encoder option codes 0 to 2, each holding its int value, with DEVICE_DEFAULT as the
 * default.
 */
package app.camera2;

public enum VideoEncoder implements OptionValue {
  DEVICE_DEFAULT(0),
  H_263(1),
  H_264(2),
  ;

  public final int value;
  public static final VideoEncoder DEFAULT = DEVICE_DEFAULT;

  VideoEncoder(int value) {
    this.value = value;
  }
}
