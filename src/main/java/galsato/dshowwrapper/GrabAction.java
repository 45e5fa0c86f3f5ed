/*
 * Button action that grabs one frame from each camera panel of a PCICamera and saves each frame as
 * a JPEG.
 */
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
     * Keeps the grabbed images in camera.img1 and camera.img2.
     */
    public void actionPerformed(ActionEvent e) {
    // A panel with no device, or a format other than RGB24, returns null, which replaces the image
    // kept before.
    camera.img1 = camera.captureImage(camera.panel1, camera.buf1, camera.img1, camera.FRONT);
    camera.img2 = camera.captureImage(camera.panel2, camera.buf2, camera.img2, camera.BACK); 
}

}
