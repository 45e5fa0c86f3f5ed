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
        CaptureDevice device0 = camera.panel1.getComponentCount() == 0 ? null : (CaptureDevice) camera.panel1.getComponent(0);
        if (device0 == null) {
            return;
        }
        device0.stop();
        device0.repaint();
        
        CaptureDevice device1 = camera.panel2.getComponentCount() == 0 ? null : (CaptureDevice) camera.panel2.getComponent(0);
        if (device1 == null) {
            return;
        }

        device1.stop();
        device1.repaint();

        
    }
}
