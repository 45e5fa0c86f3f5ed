/*
 * Groups one set of camera settings and widgets: a flip checkbox, two device-path markers, a 320
 * by 240 RGB24 video format and the panels for a tabbed layout.
 */
package galsato.dshowwrapper;

import java.awt.BorderLayout;
import java.awt.Panel;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;

public class Constant {
    public JCheckBox hFlip = new JCheckBox("Flip Horizontal");
    public String PCI_CAMERA1 = "subsys_bacbbf01"; //device path contains this info
    public String PCI_CAMERA2 = "subsys_bacbbf02"; //device path contains this info

    public int width = 320;
    public int height = 240;
    public GUID guid = GUID.RGB24;
    /**
     * Built from width, height and guid when the object is created, so later changes to those
     * fields do not alter vFormat.
     */
    public VideoFormat vFormat = new VideoFormat(width, height, guid);
    JTabbedPane tabPane = new JTabbedPane();
    Panel panel1 = new Panel(new BorderLayout());
    Panel panel2 = new Panel(new BorderLayout());
    Panel paneEmpty = new Panel();
}
