/*
 * HDR option codes, OFF 0 and ON 1, where OFF is the default.
 */
package app.camera2;

public enum HdrMode implements OptionValue {
  OFF(0),
  ON(1),
  ;

  public final int value;
  public static final HdrMode DEFAULT = OFF;

  HdrMode(int value) {
    this.value = value;
  }
}
