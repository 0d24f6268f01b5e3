/*
 * Forwards each focus-lost event to the seisFrequencyFrame it was built with, which handles the
 * field there.
 */
package seismic.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class seisFrequencyFrameFocusAdapter extends FocusAdapter
{
  seisFrequencyFrame adaptee;

  seisFrequencyFrameFocusAdapter(seisFrequencyFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void focusLost(FocusEvent e)
  {
    adaptee.focusLost(e);
  }
}
