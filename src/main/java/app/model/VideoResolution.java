/*
 * Immutable width and height pair with value equality. equals and hashCode both use only the two
 * fields, so equal resolutions always hash alike. toString prints both fields.
 */
package app.model;

public final class VideoResolution {
  public final int width;
  public final int height;

  public VideoResolution(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof VideoResolution)) {
      return false;
    }
    VideoResolution compareTo = (VideoResolution) other;
    return (this.width == compareTo.width) && (this.height == compareTo.height);
  }
  

  @Override
  public final int hashCode() {
    // For example, 1920 by 1080 hashes to 31*1920 + 1080 = 60600. Swapped sizes usually differ:
    // 1080 by 1920 gives 35400.
    return (31 * this.width) + this.height;
  }

  @Override
  public final String toString() {
    return "DivVideoResolution(width=" + this.width + ", height="
      + this.height + ')';
  }
}
