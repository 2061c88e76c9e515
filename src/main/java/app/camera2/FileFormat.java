/*
 * File format option codes, JPEG 0 and DNG 1, with JPEG as the default.
 */
package app.camera2;

public enum FileFormat implements OptionValue {
  JPEG(0),
  DNG(1),
  ;

  public final int value;
  public static final FileFormat DEFAULT = JPEG;

  FileFormat(int value) {
    this.value = value;
  }
}
