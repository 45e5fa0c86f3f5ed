package galsato.dshowwrapper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Points the stand-in host at a settings file of its own: card 2, a USB camera, card 1, then a
 * virtual camera whose path has no '&'. Each card's picture has its top left quarter in one colour
 * and the rest in another.
 */
class Devices {
    static final String CARD1 = "\\\\?\\pci#ven_1131&dev_7134&subsys_bacbbf01&rev_01#4&37b1a7e&0&0018#{65e8773d-8f56-11d0-a3b9-00a0c9223196}\\global";
    static final String CARD2 = "\\\\?\\pci#ven_1131&dev_7134&subsys_bacbbf02&rev_01#4&37b1a7e&0&0020#{65e8773d-8f56-11d0-a3b9-00a0c9223196}\\global";
    static final String USB = "\\\\?\\usb#vid_046d&pid_0825&mi_00#6&2a3b4c5d&0&0000#{65e8773d-8f56-11d0-a3b9-00a0c9223196}\\global";
    static final String VIRTUAL = "\\\\?\\root#image#0000#{65e8773d-8f56-11d0-a3b9-00a0c9223196}\\global";

    static void write(File dir) throws IOException {
        File card1 = picture(new File(dir, "card1.png"), Color.RED, Color.BLUE);
        File card2 = picture(new File(dir, "card2.png"), Color.GREEN, Color.WHITE);
        File settings = new File(dir, "devices.txt");
        FileWriter out = new FileWriter(settings);
        // This order sets the list indexes other tests use, with Card 1 at index 2; the USB camera
        // line has no picture, so its frames stay black.
        out.write("Card 2|" + CARD2 + "|" + card2 + "\nUSB camera|" + USB + "\nCard 1|" + CARD1 + "|" + card1
                + "\nVirtual camera|" + VIRTUAL + "\n");
        out.close();
        // The property is JVM-wide and stays set after the test, so each setUp writes it again.
        System.setProperty("dshow.devices", settings.getPath());
    }

    private static File picture(File file, Color topLeft, Color rest) throws IOException {
        // At any drawn size the top left block stays a quarter: at 320x240 it covers 160x120.
        BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(rest);
        g.fillRect(0, 0, 32, 24);
        g.setColor(topLeft);
        g.fillRect(0, 0, 16, 12);
        ImageIO.write(img, "png", file);
        return file;
    }
}
