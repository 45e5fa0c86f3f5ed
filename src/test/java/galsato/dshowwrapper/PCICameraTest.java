package galsato.dshowwrapper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

public class PCICameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws IOException {
        Devices.write(folder.getRoot());
    }

    @After
    public void deleteJpegs() {
        File[] files = jpegs();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }

    private static File[] jpegs() {
        return new File(".").getAbsoluteFile().listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg");
            }
        });
    }

    @Test
    public void showsCard1InPanel1AndCard2InPanel2Only() {
        PCICamera camera = new PCICamera();
        assertEquals(1, camera.panel1.getComponentCount());
        assertEquals(1, camera.panel2.getComponentCount());
        assertEquals(Devices.CARD1, ((CaptureDevice) camera.panel1.getComponent(0)).getDevicePath());
        assertEquals(Devices.CARD2, ((CaptureDevice) camera.panel2.getComponent(0)).getDevicePath());
    }

    @Test
    public void grabAfterPlaySavesEachCardsPicture() throws IOException {
        PCICamera camera = new PCICamera();
        camera.grab.actionPerformed(null);
        assertEquals(0, jpegs().length);

        camera.play.actionPerformed(null);
        camera.grab.actionPerformed(null);
        File[] files = jpegs();
        assertEquals(2, files.length);
        for (int i = 0; i < files.length; i++) {
            BufferedImage img = ImageIO.read(files[i]);
            assertEquals(320, img.getWidth());
            assertEquals(240, img.getHeight());
            boolean front = files[i].getName().startsWith(camera.FRONT);
            Devices.assertColour(front ? Color.RED : Color.GREEN, img.getRGB(80, 60));
            Devices.assertColour(front ? Color.BLUE : Color.WHITE, img.getRGB(240, 180));
        }
    }
}
