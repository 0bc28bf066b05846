/*
 * Parses a size such as "320x480" into width 320 and height 480. Input without exactly two parts,
 * like "320" or "320x", becomes 0x0, which isValid rejects.
 */
package jp.telretec;

final class ViewSize {
  private final int width;
  private final int height;

  ViewSize(String size) {
    String[] values = size.split("x");
    if (values.length == 2) {
      width = Integer.parseInt(values[0]);
      height = Integer.parseInt(values[1]);
    } else {
      width = 0;
      height = 0;
    }
  }

  int getWidth() {
    return width;
  }

  int getHeight() {
    return height;
  }

  boolean isValid() {
    return width > 0 && height > 0;
  }
}
