/*
 * Observable whose notifyObservers always marks it changed, so every call reaches the observers.
 */
package psi.gui;

import java.util.Observable;

class psiFrameObservable extends Observable {
    public void notifyObservers(Object arg) {
    	setChanged();
    	super.notifyObservers(arg);
    }
}
