package galsato.dshowwrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Shows two capture devices side by side and saves RGB24 frames from them as JPEG files.
 */
public class PCICamera extends JPanel {
    JCheckBox hFlip = new JCheckBox("Flip Horizontal");

    private String PCI_CAMERA1 = "subsys_bacbbf01"; //device path contains this info
    private String PCI_CAMERA2 = "subsys_bacbbf02"; //device path contains this info
    String FRONT = "front";
    String BACK = "back";
    BufferedImage img1 = null;
    BufferedImage img2 = null;
    ByteBuffer buf1 = null;
    ByteBuffer buf2 = null;

    private int video_width = 320;
    private int video_height = 240;
    private GUID guid = GUID.RGB24;
    /**
     * Built from the field values at construction time. Changing video_width or video_height
     * afterwards has no effect on it.
     */
    VideoFormat vFormat = new VideoFormat(video_width, video_height, guid);
    JTabbedPane tabPane = new JTabbedPane();
    Panel panel1 = new Panel(new BorderLayout());
    Panel panel2 = new Panel(new BorderLayout());
    Panel paneEmpty = new Panel();

    Action play = new PlayAction(this, "Play");
    Action stop = new StopAction(this, "Stop");
    Action grab = new GrabAction(this, "grab");

    PCICamera() {
        JToolBar tb = new JToolBar();
        add(tb, BorderLayout.EAST);

        tb.add(play);
        tb.add(stop);
        tb.add(grab);
        tb.add(hFlip);

        // GridLayout places children in add order and ignores the BorderLayout constraints:
        // toolbar, panel2, panel1, then the spacer.
        setLayout(new GridLayout(1, 2));
        paneEmpty.setPreferredSize(new Dimension(10, 10));
        panel1.setSize(video_width, video_height);
        panel2.setPreferredSize(new Dimension(video_width, video_height));
        panel2.setSize(video_width, video_height);
        panel2.setPreferredSize(new Dimension(video_width, video_height));
        add(panel2, BorderLayout.NORTH);
        add(panel1, BorderLayout.SOUTH);
        add(paneEmpty, BorderLayout.CENTER);

        // The third '&'-separated part of the device path identifies the camera.
        Iterator iterator = CaptureDevice.enumDevices().iterator();
        while (iterator.hasNext()) {
            CaptureDevice cd = (CaptureDevice) iterator.next();
            // Devices with fewer than three '&'-separated parts, or matching neither value, are not
            // shown.
            String[] parts = cd.getDevicePath().split("&");
            if (parts.length > 2 && parts[2].equals(PCI_CAMERA1)) {
                panel1.add(cd, BorderLayout.CENTER);
            }
            if (parts.length > 2 && parts[2].equals(PCI_CAMERA2)) {
                panel2.add(cd, BorderLayout.CENTER);
            }
        }
        setSize(800, 250);
        setVisible(true);
    }

    /**
     * The device shown in the panel, its first child, or null when the panel is empty.
     */
    static CaptureDevice deviceIn(Panel panel) {
        return panel.getComponentCount() == 0 ? null : (CaptureDevice) panel.getComponent(0);
    }

    /**
     * Returns the grabbed image, which the caller keeps; the buf and img parameters are only
     * reassigned locally.
     */
    protected BufferedImage captureImage(Panel panel, ByteBuffer buf, BufferedImage img, String location) {
        CaptureDevice device = deviceIn(panel);
        if (device == null) {
            return null;
        }

        VideoFormat fmt = device.getFormat();
        if (fmt == null) {
            return null;
        }

        if (!fmt.getSubType().equals(GUID.RGB24)) {
            JOptionPane.showMessageDialog(this, "Can only grab rgb24 image.");
            return null;
        }

        buf = device.grab(null);
        img = new BufferedImage(fmt.getWidth(), fmt.getHeight(), BufferedImage.TYPE_3BYTE_BGR);

        // This is a kludge, there should be some way
        // to set the buffer of the BufferedImage directly.
        byte[] data = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
        buf.rewind();

        // Rows arrive bottom-up, so fill the image from the last row upwards.
        for (int i = img.getWidth() * (img.getHeight() - 1) * 3; i >= 0; i -= img.getWidth() * 3) {
            buf.get(data, i, img.getWidth() * 3);
        }
        

        // Name is the location followed by the millisecond time. It never ends in .jpg, so ".jpg"
        // is always appended, relative to the working directory.
        File file = new File(location + Calendar.getInstance().getTimeInMillis());
        String fn = file.getName().toUpperCase();
        if (!(fn.endsWith(".JPG") || fn.endsWith(".JPEG"))) {
            file = new File(file.getAbsolutePath() + ".jpg");
        }

        try {
            ImageIO.write(img, "jpg", file);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return img;
        } finally {
            buf = null;
        }
        return img;

    }

    public BufferedImage getImg1() {
        return img1;
    }

    public void setImg1(BufferedImage img1) {
        // The argument is ignored. The field takes whatever the capture returns, possibly null.
        this.img1 = captureImage(panel1, buf1, img1, FRONT);
    }

    public BufferedImage getImg2() {
        return img2;
    }

    public void setImg2(BufferedImage img2) {
        this.img2 = captureImage(panel2, buf2, img2, BACK);
    }

}
