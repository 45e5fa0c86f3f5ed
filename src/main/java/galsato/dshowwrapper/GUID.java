/*
 * Holds a 16-byte identifier in a direct buffer, either parsed from text of eleven comma-separated
 * hex groups or taken from a caller's direct buffer. Parsing stores the bytes of the first three
 * groups in reverse order, and toString reads each group back from its last byte to restore the
 * written form. getFourcc reads the first four stored bytes as characters. equals and hashCode
 * both rest on every byte of the buffer.
 */
package galsato.dshowwrapper;

import java.nio.ByteBuffer;

public class GUID {
    // Media types.
    /** 24-bit RGB */
    public static final GUID RGB24 = new GUID("0xe436eb7d, 0x524f, 0x11ce, 0x9f, 0x53, 0x00, 0x20, 0xaf, 0x0b, 0xa7, 0x70"); 

    /** 32-bit RGB */
    public static final GUID RGB32 = new GUID("0xe436eb7e, 0x524f, 0x11ce, 0x9f, 0x53, 0x00, 0x20, 0xaf, 0x0b, 0xa7, 0x70"); 

    /** Planar YUV, 12 bits per pixel */
    public static final GUID IYUV = new GUID("0x56555949, 0x0000, 0x0010, 0x80, 0x00, 0x00, 0xaa, 0x00, 0x38, 0x9b, 0x71"); 

    /** Planar YUV, 12 bits per pixel */
    public static final GUID I420 = new GUID("0x30323449, 0x0000, 0x0010, 0x80, 0x00, 0x00, 0xaa, 0x00, 0x38, 0x9b, 0x71"); 

    /** Packed YUV, 16 bits per pixel */
    public static final GUID YUYV = new GUID("0x56595559, 0x0000, 0x0010, 0x80, 0x00, 0x00, 0xaa, 0x00, 0x38, 0x9b, 0x71"); 

    private ByteBuffer buf;

    public GUID(String fmt) {
        // After "0x", commas and whitespace are removed, exactly 32 hex digits must remain; any
        // other non-hex text makes Integer.valueOf throw NumberFormatException.
        fmt = fmt.replaceAll("0x", "").replaceAll(",", "").replaceAll("\\s", "");
        if (fmt.length() != 32) {
            throw new IllegalArgumentException();
        }

        buf = ByteBuffer.allocateDirect(16);

        // Group sizes in bytes: 4 + 2 + 2 + eight single bytes = 16, filling the buffer.
        int[] lens = new int[] {4, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1};
        int i = 0;
        int j = 0;
        do {
            int len = lens[j];

            int k = 0;
            do {
                // Reads each group's digit pairs from last to first: for group 0x11223344 at i=0,
                // k=0 gives p=6, so 0x44 is written first, then 0x33, 0x22 and 0x11; single-byte
                // groups are copied unchanged.
                int p = (len - k - 1 + i) * 2;
                buf.put(Integer.valueOf(fmt.substring(p, p + 2), 16).byteValue());
            } while (++k < len);

            i += len;
        } while (++j != lens.length);
    }

    /**
     * Keeps the caller's buffer itself, with no copy and no capacity check.
     */
    public GUID(ByteBuffer buf) {
        if (buf == null || !buf.isDirect()) {
            throw new IllegalArgumentException();
        }
        this.buf = buf;
    }

    public ByteBuffer getBuf() {
        return buf.asReadOnlyBuffer();
    }

    public String getFourcc() {
        byte[] bytes = new byte[4];
        int i = 0;
        do {
            bytes[i] = buf.get(i);
        } while (++i < 4);
        // Decoded with the platform default charset.
        return new String(bytes);
    }

    private void appendHex(StringBuilder sb, int start, int len) {
        sb.append("0x");

        // Walks the group from its highest index down, which undoes the reversal made by the
        // parsing constructor.
        for (int i = len - 1; i >= 0; i--) {
            String hs = Integer.toHexString(0xff & buf.get(start + i));

            if (hs.length() == 1) {
                sb.append("0");
            }

            sb.append(hs);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("(").append(getFourcc()).append(")");

        int[] lens = new int[] {4, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1};
        int i = 0;
        int j = 0;
        while (true) {
            int len = lens[j];
            appendHex(sb, i, len);
            if (++j == lens.length) {
                break; 
            }

            sb.append(", ");
            i += len;
        }

        return sb.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GUID guid = (GUID) o;

        // Buffers passed to the ByteBuffer constructor may differ in size, so capacity is compared
        // before the byte-by-byte check.
        if (buf.capacity() != guid.buf.capacity()) {
            return false;
        }

        for (int i = 0; i < buf.capacity(); i++) {
            if (buf.get(i) != guid.buf.get(i)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // All 16 bytes, whatever the buffer's position, as equals compares them.
        return ((ByteBuffer) buf.duplicate().clear()).hashCode();
    }
}
