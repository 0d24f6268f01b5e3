/*
 * An Observable whose notifyObservers marks itself changed first, so every call reaches the
 * observers.
 */
package seismic.gui;

import java.util.Observable;

// ───────────────────────────────────────────────────────────
class seisPlotXYFrameObservable extends Observable
	{
					// ─────────────────────────────────────────────────────
	 public void notifyObservers(Object arg)
	{
		// java.util.Observable notifies nobody unless the changed flag is set, and clears the flag
		// after notifying.
		setChanged();
		super.notifyObservers(arg);
	} // void notifyObservers
					// ─────────────────────────────────────────────────────
} // seisPlotXYFrameObservable
