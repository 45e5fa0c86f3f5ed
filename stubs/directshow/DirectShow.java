package directshow;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import galsato.dshowwrapper.GUID;
import galsato.dshowwrapper.VideoFormat;

/**
 * Stand-in for DirectShow and the video input devices it lists (the PCI capture cards, other
 * cameras): it is not the real host. The devices come from a settings file, stubs/devices.txt or
 * the file named by the system property dshow.devices, one line a device:
 * "friendly name|device path|picture". Each device sees its picture drawn at the requested size,
 * or black when it has none or it can't be read.
 */
public class DirectShow {

    /**
     * One String[] a device: friendly name, device path and, where given, picture. No settings
     * file means no devices.
     */
    public static List videoInputDevices() {
        List devices = new ArrayList();
        try {
            BufferedReader in = new BufferedReader(new FileReader(System.getProperty("dshow.devices", "stubs/devices.txt")));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] device = line.split("\\|", 3);
                    if (device.length >= 2) {
                        devices.add(device);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.err.println(e);
        }
        return devices;
    }

    /**
     * Every device offers RGB24 and RGB32 at any size above 0, and nothing else.
     */
    public static boolean offers(VideoFormat format) {
        GUID subType = format.getSubType();
        return (GUID.RGB24.equals(subType) || GUID.RGB32.equals(subType)) && format.getWidth() > 0 && format.getHeight() > 0;
    }

    /**
     * The device's current frame, its picture drawn at width x height.
     */
    public static BufferedImage frame(String devicePath, int width, int height) {
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Iterator iterator = videoInputDevices().iterator();
        while (iterator.hasNext()) {
            String[] device = (String[]) iterator.next();
            if (device[1].equals(devicePath) && device.length == 3) {
                try {
                    frame.getGraphics().drawImage(ImageIO.read(new File(device[2])), 0, 0, width, height, null);
                } catch (IOException e) {
                    // An unreadable picture leaves the frame black.
                }
            }
        }
        return frame;
    }
}
