package galsato.dshowwrapper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StopAction extends AbstractAction {
    final PCICamera camera;

    StopAction(PCICamera camera, String name) {
        super(name);
        this.camera = camera;
    }

    /**
     * Stops and repaints each device in turn. A missing first device skips the second as well.
     */
    public void actionPerformed(ActionEvent e) {
        CaptureDevice device0 = PCICamera.deviceIn(camera.panel1);
        if (device0 == null) {
            return;
        }
        device0.stop();
        device0.repaint();
        
        CaptureDevice device1 = PCICamera.deviceIn(camera.panel2);
        if (device1 == null) {
            return;
        }

        device1.stop();
        device1.repaint();

        
    }
}
