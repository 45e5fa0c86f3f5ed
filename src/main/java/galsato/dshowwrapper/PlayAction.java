/*
 * Button action that starts the device in each of the camera's two panels, using the shared 320 by
 * 240 RGB24 format and the current state of the horizontal-flip checkbox.
 */
package galsato.dshowwrapper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class PlayAction extends AbstractAction {
    final PCICamera camera;

    PlayAction(PCICamera camera, String name) {
        super(name);
        this.camera = camera;
    }

    public void actionPerformed(ActionEvent e) {
        CaptureDevice device0 = PCICamera.deviceIn(camera.panel1);
        // An empty first panel returns here, so the second device is not started either.
        if (device0 == null) {
            return;
        }

        // A refused format only shows a message, and the second device is still tried.
        if (!device0.start(camera.vFormat, camera.hFlip.isSelected())) {
            JOptionPane.showMessageDialog(camera, "The Device does not support the format.");
        }

        CaptureDevice device1 = PCICamera.deviceIn(camera.panel2);
        if (device1 == null) {
            return;
        }

        if (!device1.start(camera.vFormat, camera.hFlip.isSelected())) {
            JOptionPane.showMessageDialog(camera, "The Device does not support the format.");
        }
    }
}
