/*
 * Drives PCICamera's Play, Grab and Stop actions by calling their listeners directly, against the
 * device list that Devices.write sets up. The tests check which card lands in which panel, the
 * JPEG files a grab writes to the working directory, and the images the camera keeps. Saved
 * pictures are read back and sampled at three points within a colour tolerance. Every JPEG is
 * deleted after each test, so file counts start from zero.
 */
package galsato.dshowwrapper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PCICameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws IOException {
        // The dshow.devices property outlives each test, so it is reset here; one test points it
        // at a shorter list.
        Devices.write(folder.getRoot());
    }

    @After
    public void deleteJpegs() {
        // An empty prefix matches every .jpg in the working directory, not only the ones a test
        // wrote.
        File[] files = jpegs("");
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }

    /** The JPEG files in the working directory whose names start with prefix. */
    private static File[] jpegs(final String prefix) {
        return new File(".").getAbsoluteFile().listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix) && name.endsWith(".jpg");
            }
        });
    }

    /** The card's picture at 320x240: a in its top left quarter, or top right when mirrored, b elsewhere. */
    private static void assertPicture(BufferedImage img, Color a, Color b, boolean mirrored) {
        assertEquals(320, img.getWidth());
        assertEquals(240, img.getHeight());
        // (80,60), (240,60) and (80,180) are the centres of the top left, top right and bottom
        // left quarters of 320x240. The 16x12 top left of a 32x24 picture scales onto exactly that
        // first quarter, so mirroring swaps the first two colours and leaves the third as b.
        assertColour(mirrored ? b : a, img.getRGB(80, 60));
        assertColour(mirrored ? a : b, img.getRGB(240, 60));
        assertColour(b, img.getRGB(80, 180));
    }

    /** Near enough for a JPEG. */
    private static void assertColour(Color expected, int rgb) {
        Color actual = new Color(rgb);
        // Each channel may be off by up to 39, which allows for JPEG loss and still tells pure
        // colours apart, such as red from blue, which differ by 255 in two channels.
        assertTrue(expected + " but was " + actual, Math.abs(expected.getRed() - actual.getRed()) < 40
                && Math.abs(expected.getGreen() - actual.getGreen()) < 40 && Math.abs(expected.getBlue() - actual.getBlue()) < 40);
    }

    @Test
    public void showsCard1InPanel1AndCard2InPanel2Only() {
        PCICamera camera = new PCICamera();
        // Four devices are listed, but each panel holds exactly one component, a PCI card.
        assertEquals(1, camera.panel1.getComponentCount());
        assertEquals(1, camera.panel2.getComponentCount());
        assertEquals(Devices.CARD1, ((CaptureDevice) camera.panel1.getComponent(0)).getDevicePath());
        assertEquals(Devices.CARD2, ((CaptureDevice) camera.panel2.getComponent(0)).getDevicePath());
    }

    @Test
    public void grabAfterPlaySavesAndKeepsEachCardsPicture() throws IOException {
        PCICamera camera = new PCICamera();
        // Grab before Play must write no file.
        camera.grab.actionPerformed(null);
        assertEquals(0, jpegs("").length);

        camera.play.actionPerformed(null);
        camera.grab.actionPerformed(null);
        // One JPEG per card: names starting "front" hold card 1's picture and names starting
        // "back" hold card 2's.
        assertEquals(2, jpegs("").length);
        assertPicture(ImageIO.read(jpegs("front")[0]), Color.RED, Color.BLUE, false);
        assertPicture(ImageIO.read(jpegs("back")[0]), Color.GREEN, Color.WHITE, false);
        assertPicture(camera.getImg1(), Color.RED, Color.BLUE, false);
        assertPicture(camera.getImg2(), Color.GREEN, Color.WHITE, false);

        // A second grab needs no second Play.
        camera.grab.actionPerformed(null);
        assertPicture(camera.getImg1(), Color.RED, Color.BLUE, false);
    }

    @Test
    public void withCard2MissingPlayGrabAndStopStillRunCard1() throws IOException {
        // This list holds only Card 1, so card 2's path is unknown to the host.
        File settings = folder.newFile("card1.txt");
        FileWriter out = new FileWriter(settings);
        out.write("Card 1|" + Devices.CARD1 + "|" + new File(folder.getRoot(), "card1.png") + "\n");
        out.close();
        System.setProperty("dshow.devices", settings.getPath());

        PCICamera camera = new PCICamera();
        camera.play.actionPerformed(null);
        camera.grab.actionPerformed(null);
        camera.stop.actionPerformed(null);
        assertEquals(1, jpegs("").length);
        assertPicture(ImageIO.read(jpegs("front")[0]), Color.RED, Color.BLUE, false);
        // With card 2 gone, a single file is written, no second image is kept, and Stop still
        // completes.
        assertNull(camera.getImg2());
    }

    @Test
    public void playWithFlipHorizontalTickedMirrorsTheGrab() throws IOException {
        PCICamera camera = new PCICamera();
        assertTrue(camera.hFlip.getParent() instanceof JToolBar);
        // The box is ticked before Play, so the saved grab should show red in the top right.
        camera.hFlip.setSelected(true);
        camera.play.actionPerformed(null);
        camera.grab.actionPerformed(null);
        assertPicture(ImageIO.read(jpegs("front")[0]), Color.RED, Color.BLUE, true);
    }
}
