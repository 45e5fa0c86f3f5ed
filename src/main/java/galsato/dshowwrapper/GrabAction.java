package galsato.dshowwrapper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class GrabAction extends AbstractAction {
    final PCICamera camera;

    GrabAction(PCICamera camera, String name) {
        super(name);
        this.camera = camera;
    }

    /**
     * The returned images are discarded, so camera.img1 and camera.img2 keep their previous
     * values.
     */
    public void actionPerformed(ActionEvent e) {
    camera.captureImage(camera.panel1, camera.buf1, camera.img1, camera.FRONT);
    camera.captureImage(camera.panel2, camera.buf2, camera.img2, camera.BACK); 
}

}
