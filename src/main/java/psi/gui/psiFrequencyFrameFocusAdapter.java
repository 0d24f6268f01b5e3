/*
 * Passes each focus-lost event on to the psiFrequencyFrame it was built with, through that frame's
 * focusLost method.
 */
package psi.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class psiFrequencyFrameFocusAdapter extends FocusAdapter
{
   psiFrequencyFrame adaptee;

   psiFrequencyFrameFocusAdapter(psiFrequencyFrame adaptee)
   {
      this.adaptee = adaptee;
   }

   public void focusLost(FocusEvent e)
   {
      adaptee.focusLost(e);
   }

}
