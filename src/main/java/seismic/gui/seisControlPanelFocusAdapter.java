/*
 * Forwards each focus-lost event to the seisControlPanel it was built with, which checks that
 * limit field.
 */
package seismic.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class seisControlPanelFocusAdapter extends FocusAdapter
{
  seisControlPanel adaptee;

  seisControlPanelFocusAdapter(seisControlPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void focusLost(FocusEvent e)
  {
    adaptee.focusLost(e);
  }
}
