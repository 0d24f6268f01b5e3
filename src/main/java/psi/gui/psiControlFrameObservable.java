/*
 * Calls setChanged before every notification, so each notifyObservers call reaches the observers.
 */
package psi.gui;

import java.util.Observable;

class psiControlFrameObservable extends Observable{
        public void notifyObservers( Object arg ){
                setChanged();
                super.notifyObservers(arg);
        }
}
