/*
 * Lens facing codes, BACK 0 and FRONT 1, with no declared default constant.
 */
package app.camera2;

public enum LensFacing implements OptionValue {
  BACK(0),
  FRONT(1),
  ;

  public final int value;

  LensFacing(int value) {
    this.value = value;
  }
}
