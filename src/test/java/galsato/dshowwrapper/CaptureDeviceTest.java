/*
 * Checks CaptureDevice against the device list that Devices.write puts in a temporary folder. It
 * tests that start refuses a subtype the host lacks and then leaves no format, and that grab fills
 * a caller's buffer when it is big enough.
 */
package galsato.dshowwrapper;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CaptureDeviceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CaptureDevice card1;

    @Before
    public void setUp() throws IOException {
        Devices.write(folder.getRoot());
        // Index 2 is Card 1, because enumDevices keeps the order of the settings file, which lists
        // Card 2 and the USB camera before it.
        card1 = (CaptureDevice) CaptureDevice.enumDevices().get(2);
    }

    @Test
    public void refusesASubtypeTheDeviceDoesNotOffer() {
        // DirectShow.offers accepts only RGB24 and RGB32, so start returns false for I420 before
        // it sets any field.
        assertFalse(card1.start(new VideoFormat(320, 240, GUID.I420), false));
        assertNull(card1.getFormat());
    }

    @Test
    public void grabFillsABufferBigEnoughAndDestroyDropsTheFormat() {
        assertTrue(card1.start(new VideoFormat(4, 2, GUID.RGB24), false));
        ByteBuffer buf = ByteBuffer.allocate(100);
        // A 4x2 RGB24 frame needs 4 * 2 * 3 = 24 bytes, which fits the capacity of 100. So grab
        // reuses buf and flips it, leaving 24 bytes remaining.
        assertSame(buf, card1.grab(buf));
        assertEquals(24, buf.remaining());
        card1.destroy();
        assertNull(card1.getFormat());
    }
}
