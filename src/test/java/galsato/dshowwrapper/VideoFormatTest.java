/*
 * Checks that a VideoFormat built without a subtype equals, and hashes like, another of the same
 * size, yet differs from the same size with RGB24.
 */
package galsato.dshowwrapper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VideoFormatTest {
    @Test
    public void aFormatWithoutSubtypeEqualsAndHashesLikeItsTwinOnly() {
        VideoFormat format = new VideoFormat(320, 240);
        assertEquals(new VideoFormat(320, 240), format);
        assertEquals(new VideoFormat(320, 240).hashCode(), format.hashCode());
        assertFalse(format.equals(new VideoFormat(320, 240, GUID.RGB24)));
    }
}
