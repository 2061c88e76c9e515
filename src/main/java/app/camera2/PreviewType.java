/*
 * Preview type option codes 0 to 2, each holding its int value, with GL_SURFACE as the default.
 */
package app.camera2;

public enum PreviewType implements OptionValue {
  SURFACE(0),
  TEXTURE(1),
  GL_SURFACE(2),
  ;

  public final int value;
  public static final PreviewType DEFAULT = GL_SURFACE;

  PreviewType(int value) {
    this.value = value;
  }
}
