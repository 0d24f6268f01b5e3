/*
 * Forwards lost-focus events to a seisPlotXYFrame, which must be supplied at construction since
 * focusLost calls it without a null check.
 */
package seismic.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// ───────────────────────────────────────────────────────────
class seisPlotXYFrameFocusAdapter extends FocusAdapter
{
  seisPlotXYFrame adaptee = null;
					// ─────────────────────────────────────────────────────
  seisPlotXYFrameFocusAdapter(seisPlotXYFrame adaptee)
	{
		this.adaptee = adaptee;
	} // seisPlotXYFrameFocusAdapter
					// ─────────────────────────────────────────────────────
  public void focusLost(FocusEvent e)
	{
    // Only focusLost is handled; other focus events fall through to FocusAdapter's empty methods.
    adaptee.focusLost(e);
  } // void focusLost
					// ─────────────────────────────────────────────────────
} // seisPlotXYFrameFocusAdapter
