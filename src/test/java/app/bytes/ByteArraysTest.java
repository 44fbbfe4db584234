/*
 * Checks the range comparison and the bounds check of ByteArrays using small hand-made inputs.
 */
package app.bytes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ByteArraysTest {

    @Test
    public void rangeEqualsComparesOnlyTheRanges() {
        byte[] a = "xxhello".getBytes(ByteArrays.UTF_8);
        byte[] b = "hellox".getBytes(ByteArrays.UTF_8);
        // Index 2 of xxhello starts the same five bytes as b, while index 1 starts xhell, which
        // differs.
        assertTrue(ByteArrays.rangeEquals(a, 2, b, 0, 5));
        assertFalse(ByteArrays.rangeEquals(a, 1, b, 0, 5));
    }

    @Test
    public void checkOffsetAndCountRejectsRangesOutsideTheArray() {
        // Offset 4 with count 6 ends exactly at size 10, so it must pass. The last bad case makes
        // offset plus count overflow a long.
        ByteArrays.checkOffsetAndCount(10, 4, 6);
        long[][] bad = {{10, -1, 1}, {10, 1, -1}, {10, 11, 0}, {10, 4, 7}, {10, 1, Long.MAX_VALUE}};
        for (long[] range : bad) {
            try {
                ByteArrays.checkOffsetAndCount(range[0], range[1], range[2]);
                fail("accepted offset " + range[1] + " count " + range[2]);
            } catch (ArrayIndexOutOfBoundsException expected) {
            }
        }
    }
}
