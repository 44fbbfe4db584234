/*
 * Static byte-array helpers: a range comparison and a bounds check for offset and count pairs.
 */
package app.bytes;

import java.nio.charset.Charset;

final class ByteArrays {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
    for (int i = 0; i < byteCount; i++) {
      if (a[i + aOffset] != b[i + bOffset]) return false;
    }
    return true;
  }

  public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
    // The OR is negative if either value is, and testing length minus offset keeps offset plus
    // count from overflowing.
    if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, byteCount));
    }
  }
}
