/*
 * Flash option codes 0 to 3, each holding its int value, with OFF as the default.
 */
package app.camera2;

public enum FlashMode implements OptionValue {
  OFF(0),
  ON(1),
  AUTO(2),
  TORCH(3),
  ;

  public final int value;
  public static final FlashMode DEFAULT = OFF;

  FlashMode(int value) {
    this.value = value;
  }
}
