/*
 * Passes focus-lost events from a limit text field to psiControlPanel.focusLost; each field gets
 * its own instance.
 */
package psi.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class psiControlPanelFocusAdapter extends FocusAdapter {
  psiControlPanel adaptee;

  psiControlPanelFocusAdapter(psiControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e) {
    adaptee.focusLost(e);
  }
}
