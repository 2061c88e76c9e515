/*
 * Audio encoder option codes 0 to 3, each holding its int value, with DEVICE_DEFAULT as the
 * default.
 */
package app.camera2;

public enum AudioEncoder implements OptionValue {
  DEVICE_DEFAULT(0),
  AAC(1),
  HE_AAC(2),
  AAC_ELD(3),
  ;

  public final int value;
  public static final AudioEncoder DEFAULT = DEVICE_DEFAULT;

  AudioEncoder(int value) {
    this.value = value;
  }
}
