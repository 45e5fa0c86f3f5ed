/*
 * Ends the whole program with status 0 as soon as the user asks to close the window this listener
 * is attached to.
 */
package galsato.dshowwrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter {
    final Test test;
    CloseWindowListener(Test test) {
        this.test = test;
    }
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
