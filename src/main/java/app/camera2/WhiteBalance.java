/*
 * White balance option codes 0 to 4, each holding its int value, with AUTO as the default.
 */
package app.camera2;

public enum WhiteBalance implements OptionValue {
  AUTO(0),
  INCANDESCENT(1),
  FLUORESCENT(2),
  DAYLIGHT(3),
  CLOUDY(4),
  ;

  public final int value;
  public static final WhiteBalance DEFAULT = AUTO;

  WhiteBalance(int value) {
    this.value = value;
  }
}
