package galsato.dshowwrapper;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import directshow.DirectShow;

/**
 * One video input device of the host, shown on a canvas while it runs.
 */
public class CaptureDevice extends Canvas {
    private String devicePath;
    private VideoFormat format = null;
    private boolean hFlip = false;
    private boolean running = false;

    CaptureDevice(String friendlyName, String devicePath) {
        setName(friendlyName);
        this.devicePath = devicePath;
    }

    /**
     * One CaptureDevice for each video input device that the host lists.
     */
    public static List enumDevices() {
        List devices = new ArrayList();
        Iterator iterator = DirectShow.videoInputDevices().iterator();
        while (iterator.hasNext()) {
            String[] device = (String[]) iterator.next();
            devices.add(new CaptureDevice(device[0], device[1]));
        }
        return devices;
    }

    public String getDevicePath() {
        return devicePath;
    }

    /**
     * Runs the device in the format, every row mirrored when hFlip is set. Returns false, and
     * runs nothing, when the device does not offer the format.
     */
    public boolean start(VideoFormat format, boolean hFlip) {
        // A refused format leaves the earlier format and hFlip as they were.
        if (!DirectShow.offers(format)) {
            return false;
        }
        this.format = format;
        this.hFlip = hFlip;
        running = true;
        repaint();
        return true;
    }

    public void stop() {
        // Keeps the format, so getFormat and grab still work; only destroy drops it.
        running = false;
    }

    /**
     * Releases the device: it has no format until it is started again.
     */
    public void destroy() {
        stop();
        format = null;
    }

    public VideoFormat getFormat() {
        return format;
    }

    /**
     * One frame as DirectShow delivers it: B, G, R a pixel (and an unused byte for RGB32), the
     * bottom row first. Fills buf when it is big enough, else a new buffer.
     */
    public ByteBuffer grab(ByteBuffer buf) {
        // Needs a format: before start or after destroy, format is null and this throws
        // NullPointerException.
        BufferedImage frame = frame();
        // Any subtype other than RGB32 is packed at 3 bytes a pixel.
        int pixelSize = format.getSubType().equals(GUID.RGB32) ? 4 : 3;
        int size = frame.getWidth() * frame.getHeight() * pixelSize;
        // A missing or smaller buffer is replaced, so callers must use the returned buffer.
        if (buf == null || buf.capacity() < size) {
            buf = ByteBuffer.allocateDirect(size);
        }

        buf.clear();
        // Rows run from the last up to 0, so the bottom row comes first.
        for (int y = frame.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int rgb = frame.getRGB(x, y);
                // getRGB packs a pixel as 0xAARRGGBB, so the low byte is blue, then green, then
                // red, giving B, G, R order.
                buf.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16));
                if (pixelSize == 4) {
                    buf.put((byte) 0);
                }
            }
        }
        // The limit ends at the bytes written, so remaining() is size, not capacity: 24 for a 4x2
        // RGB24 frame in a 100-byte buffer.
        buf.flip();
        return buf;
    }

    /**
     * While it runs, the device's current picture scaled to the canvas; else a clear canvas.
     */
    public void paint(Graphics g) {
        if (running) {
            g.drawImage(frame(), 0, 0, getWidth(), getHeight(), null);
        } else {
            super.paint(g);
        }
    }

    /**
     * The host's current frame in the running format, mirrored when hFlip is set.
     */
    private BufferedImage frame() {
        int width = format.getWidth();
        int height = format.getHeight();
        BufferedImage frame = DirectShow.frame(devicePath, width, height);
        if (!hFlip) {
            return frame;
        }

        BufferedImage mirrored = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The destination runs from x = width to x = 0, so each row is reversed and source x 0
        // lands at the right edge.
        mirrored.getGraphics().drawImage(frame, width, 0, 0, height, 0, 0, width, height, null);
        return mirrored;
    }
}
