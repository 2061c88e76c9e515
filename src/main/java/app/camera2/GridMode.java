/*
 * Grid overlay option codes 0 to 3, each holding its int value, with OFF as the default.
 */
package app.camera2;

public enum GridMode implements OptionValue {
  OFF(0),
  DRAW_3X3(1),
  DRAW_4X4(2),
  DRAW_PHI(3),
  ;

  public final int value;
  public static final GridMode DEFAULT = OFF;

  GridMode(int value) {
    this.value = value;
  }
}
