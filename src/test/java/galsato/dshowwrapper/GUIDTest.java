/*
 * Checks that GUID reads its grouped hex string form and a 16-byte buffer to equal values, and
 * that it refuses a string that is too short.
 */
package galsato.dshowwrapper;

import java.nio.ByteBuffer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GUIDTest {
    @Test
    public void readsTheGroupedFormBackWithItsFourcc() {
        String grouped = "0x30323449, 0x0000, 0x0010, 0x80, 0x00, 0x00, 0xaa, 0x00, 0x38, 0x9b, 0x71";
        assertEquals("(I420)" + grouped, new GUID(grouped).toString());
    }

    @Test
    public void equalsAGuidOnTheSameBytes() {
        ByteBuffer buf = ByteBuffer.allocateDirect(16);
        buf.put(new byte[] {0x49, 0x34, 0x32, 0x30, 0, 0, 0x10, 0, (byte) 0x80, 0, 0, (byte) 0xaa, 0, 0x38, (byte) 0x9b, 0x71});
        // new GUID(buf) is a new object, so this passes only if GUID equality compares values, not
        // identity.
        assertEquals(GUID.I420, new GUID(buf));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAStringWithout32HexDigits() {
        // These three groups hold 8 + 4 + 4 = 16 hex digits, half of the 32 required.
        new GUID("0x30323449, 0x0000, 0x0010");
    }
}
