/*
 * Entry point that builds the camera panel on the Swing event thread and places it in a frame
 * whose closing exits the program.
 */
package galsato.dshowwrapper;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Test extends JFrame {
    Test() {
        this.addWindowListener(new CloseWindowListener(this));
    }

    public static void main(String[] args) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                PCICamera pci = new PCICamera();
                // Index 2 is panel1, because it was added after the toolbar and panel2.
                pci.getComponent(2).setVisible(true);
                Test tt = new Test();
                tt.add(pci);
                tt.setVisible(true);
                tt.pack();
                tt.setPreferredSize(new Dimension(320,590));
                tt.setSize(1000, 300);
                // No grab has run at this point, so both images print as null.
                System.out.println(pci.getImg1()+"||||||||"+pci.getImg2());
            }
        });

    }
}
