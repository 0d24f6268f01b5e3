/*
 * Forwards focus-lost events to psiControlFrame.focusLost, so the frame can handle them without
 * being a listener itself.
 */
package psi.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class psiControlFrameFocusAdapter extends FocusAdapter {
  psiControlFrame adaptee;

  psiControlFrameFocusAdapter(psiControlFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e) {
    adaptee.focusLost(e);
  }
}
