/*
 * Forwards lost-focus events to a seisSmoothingPanel, which has to be given at construction
 * because focusLost uses it without a null check.
 */
package seismic.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// ───────────────────────────────────────────────────────────
class seisSmoothingPanelFocusAdapter extends FocusAdapter
{
  seisSmoothingPanel adaptee = null;
					// ─────────────────────────────────────────────────────
  seisSmoothingPanelFocusAdapter(seisSmoothingPanel adaptee)
	{
		this.adaptee = adaptee;
	} // seisSmoothingPanelFocusAdapter
					// ─────────────────────────────────────────────────────
  public void focusLost(FocusEvent e)
  {
    // Only focusLost is overridden, so gaining focus does nothing here.
    adaptee.focusLost(e);
  } // void focusLost
					// ─────────────────────────────────────────────────────
} // seisSmoothingPanelFocusAdapter
