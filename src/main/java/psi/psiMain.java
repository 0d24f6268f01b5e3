/*
 * Entry point: builds a closable top-level window holding the start panel and a fresh settings
 * object.
 */
package psi;

import cmn.cmnStruct;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import psi.gui.psiStartAppPanel;

/**
 * Starts the program: the start panel in its own window.
 */
public class psiMain {
	public static void main(String[] args) {
		// The window is built on the Swing event thread, so main returns before it exists.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("Pressure/Seismic");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(new psiStartAppPanel(frame, new cmnStruct()));
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
