/*
 * Passes each focus-lost event on to the psiSmoothingPanel it was built with, through that panel's
 * focusLost method.
 */
package psi.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class psiSmoothingPanelFocusAdapter extends FocusAdapter
{
   psiSmoothingPanel adaptee;

   psiSmoothingPanelFocusAdapter(psiSmoothingPanel adaptee)
   {
      this.adaptee = adaptee;
   }

   public void focusLost(FocusEvent e)
   {
      adaptee.focusLost(e);
   }

}
