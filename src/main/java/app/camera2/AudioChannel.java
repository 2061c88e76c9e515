/*
 * Audio channel option codes 0 to 3, each holding its int value, with ON as the default.
 */
package app.camera2;

public enum AudioChannel implements OptionValue {
  OFF(0),
  ON(1),
  MONO(2),
  STEREO(3),
  ;

  public final int value;
  public static final AudioChannel DEFAULT = ON;

  AudioChannel(int value) {
    this.value = value;
  }
}
