/*
 * Start panel with an image button that opens a new psiFrame, closing any earlier one first. When
 * it is given a parent frame, it also shows an Exit button. Exit closes the psiFrame, disposes the
 * parent and ends the program; with no parent, no Exit button is shown.
 */
package psi.gui;

import cmn.cmnStruct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class psiStartAppPanel extends JPanel implements ActionListener {
	private JFrame parent = null;
	private cmnStruct stCMN = null;
	
	private psiFrame frame = null;
	private JButton btn = null;
	private JButton btnExit = new JButton();
	
	public psiStartAppPanel( JFrame frame, cmnStruct stCMN ) {
		super();
		
		try {
			this.parent = frame;
			this.stCMN = stCMN;
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		JPanel pa = new JPanel();
		JPanel pc = new JPanel();
		JLabel lb = new JLabel();
		this.setLayout(new BorderLayout());
		this.setBackground(Color.white);
		
		pa.setLayout(new BorderLayout());
		pa.setBackground(Color.white);
		// If the image resource is missing, createImageIcon returns null and the button is built
		// without an image.
		btn = new JButton(createImageIcon("/images/waves.png"));
		btn.setBackground(Color.white);
		btn.addActionListener( this);
		lb.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lb.setFont(new java.awt.Font("Dialog", 1, 20));
		lb.setBackground(Color.white);
		lb.setText("Enter");
		
		pc.setLayout(new GridLayout());
		pc.setBackground(Color.white);
		btnExit.setFont ( new java.awt.Font("Dialog", 1, 11));
		btnExit.setText("Exit");
		btnExit.addActionListener(this);
		
		this.add(pa, BorderLayout.CENTER);
		pa.add(btn, BorderLayout.CENTER);
		pa.add(lb, BorderLayout.SOUTH);
		// The Exit button is added only with a parent, because close() only disposes the parent
		// and exits the program when one was given.
		if (parent != null) {
			this.add(pc, BorderLayout.SOUTH);
			pc.add(btnExit, null);
		}
	}
	/**
	 * Loads the image from the classpath; if it is absent, prints the path to standard error and
	 * returns null.
	 */
	protected ImageIcon createImageIcon(String path) {
		java.net.URL imgURL = getClass().getResource(path);
		ImageIcon imageIcon = null;
		if (imgURL != null) {
			imageIcon = new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file: " + path);
		}
		return imageIcon;
	}
	public void close() {
		stCMN = null;
		if (frame != null)  frame.close();
		frame = null;
		btn = null;
		btnExit = null;
		// Without a parent frame, close() only releases the psiFrame and its references and leaves
		// the program running.
		if (parent != null) {
			parent.dispose();
			parent = null;
			System.exit(0);
		}
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btn) {
			// Only one psiFrame exists at a time: the previous one is closed and its data released
			// before a new one fetches everything again.
			if (frame != null) frame.close();
			frame = null;
			frame = new psiFrame(stCMN);
		}
		if (e.getSource() == btnExit) {
			close();
		}
	}
}
