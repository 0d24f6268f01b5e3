/*
 * Provides the pressure test track's controls: minimum and maximum text fields for its plot
 * limits, a smoothing panel, and buttons that open a filter frame or a frequency plot. The
 * constructor stores the shared notifier, CMN data and raw seisStruct, builds the layout, and
 * copies the data's minimum and maximum into the fields. When either field loses focus, its
 * psiControlPanelFocusAdapter calls focusLost, which checks the text and passes both limits to the
 * seisPlotFrame given by setPlot. The frequency frame is built only on demand and receives the raw
 * data with the smoothing panel's title and averaged data, which shareData can send again later.
 */
package psi.gui;

import cmn.cmnString;
import cmn.cmnStruct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import seismic.gui.seisPlotFrame;
import seismic.seisStruct;
import seismic.seisTracksStruct;

public class psiControlPanel extends JPanel implements ActionListener {
					//---------------------------------------------------------------
	private static final int _PRESSURE_TEST  = 3;
	private static final int _PRESSURE_AVG   = 4;

	private cmnStruct    		    stCMN           = null;		// CMN Data
	private Observable 		    notifier        = null;		// Notifier
	private seisStruct 		    stData          = null;		// Raw Data (SEISMIC)
    private psiSmoothingPanel   pnlWave         = null;		// Smoothed Plot Data Panel
	private psiFrequencyFrame   pnlFrequency    = null;		// Frequency
    private seisPlotFrame       plotframe       = null;		// Plot Frame
	/**
	 * Tags stored in iData to tell which limit field lost focus; here they serve only as switch
	 * labels.
	 */
	private static final int MINIMUM = 2;	// Track Minimum
	private static final int MAXIMUM = 3;	// Track Maximum
					//---------------------------------------------------------------
	int            iData       = -1;		// Plot Data Track Limits

	private JTextField txtMinimum1 = new JTextField();		// Plot Data Minimum
	private JTextField txtMaximum1 = new JTextField();		// Plot Data Maximum
	private JButton    btnFilter   = new JButton();			// Filter Raw Data
	private JButton    btnFreq	   = new JButton();			// Frequency Plot

	public psiControlPanel(Observable notifier,cmnStruct stCMN,seisStruct stData) {
					//---------------------------------------------------------------
		try {
					//---------------------------------------------------------------
			this.notifier = notifier;
			this.stCMN    = stCMN;
			this.stData   = stData;
					//---------------------------------------------------------------
			jbInit();
					//---------------------------------------------------------------
			if(stData!=null) {
            	// Filled after jbInit because BuildTrack1LimitsPanel blanks both fields; with null
            	// data they stay blank.
            	txtMinimum1.setText("" + stData.dMinimum);
            	txtMaximum1.setText("" + stData.dMaximum);
			}

		} catch(Exception e) { e.printStackTrace(); }
	}

	private void jbInit() throws Exception {
					//---------------------------------------------------------------
		JPanel      panel = new JPanel();
		JPanel      panel3 = new JPanel();
		JPanel      panel5 = new JPanel();
		JPanel      panel6 = new JPanel();
					//---------------------------------------------------------------
		this.setLayout(new BorderLayout());
		panel.setLayout(new BorderLayout());
		JPanel p4 = BuildTrack1LimitsPanel();
		panel3.setLayout(new BorderLayout());
			// Create Smoothing Panel
			//--------------------------------------------------------
		pnlWave    = new psiSmoothingPanel(stCMN,notifier);
		// The smoothing panel shares this panel's notifier and starts from the same raw data.
		pnlWave.setData(stData);
		panel6.setLayout(new GridLayout());
		btnFilter.setFont(new java.awt.Font("Dialog", 1, 11));
		btnFilter.setText("Filter Raw Data");
		btnFilter.addActionListener(this);
		btnFreq.setFont(new java.awt.Font("Dialog", 1, 11));
		btnFreq.setText("Create Frequency Plot");
		btnFreq.addActionListener(this);
		panel5.setLayout(new BorderLayout());
					//---------------------------------------------------------------
		this.add(panel,BorderLayout.CENTER);
		panel.add(p4, BorderLayout.NORTH);
		panel.add(panel3, BorderLayout.CENTER);
		panel3.add(pnlWave,BorderLayout.NORTH);
		panel3.add(panel5, BorderLayout.CENTER);
		panel5.add(panel6,  BorderLayout.NORTH);
		panel6.add(btnFilter, null);
		panel6.add(btnFreq, null);
					//---------------------------------------------------------------
	}

	private JPanel BuildTrack1LimitsPanel() {
					//---------------------------------------------------------------
		JPanel       pnlLimits = new JPanel();
		JPanel       pnlMin    = new JPanel();
		JPanel       pnlMax	   = new JPanel();
		// The title is the pressure test track's description followed by " Plot Track".
		TitledBorder border0   = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165,163,151)),seisTracksStruct.SEIS_TRACK_DESC[_PRESSURE_TEST]+" Plot Track");
		border0.setTitleFont(new java.awt.Font("Dialog", 1, 13));
		TitledBorder border1 = new TitledBorder((BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151))),"Minimum");
		border1.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder border2 = new TitledBorder((BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151))),"Maximum");
		border2.setTitleFont(new java.awt.Font("Dialog", 1, 11));
					//---------------------------------------------------------------
		pnlLimits.setLayout(new GridLayout());
		pnlLimits.setBorder(border0);
		pnlMin.setLayout(new BorderLayout());
		pnlMin.setBorder(border1);
		pnlMin.add(txtMinimum1);
		txtMinimum1.setText("");
		txtMinimum1.setHorizontalAlignment(JTextField.TRAILING);
		// Each field gets its own adapter, and both lead to focusLostTrack1, which tells them
		// apart by event source.
		txtMinimum1.addFocusListener(new psiControlPanelFocusAdapter(this));
		pnlMax.setLayout(new BorderLayout());
		pnlMax.setBorder(border2);
		pnlMax.add(txtMaximum1);
		txtMaximum1.setText("");
		txtMaximum1.setHorizontalAlignment(JTextField.TRAILING);
		txtMaximum1.addFocusListener(new psiControlPanelFocusAdapter(this));
					//---------------------------------------------------------------
		pnlLimits.add(pnlMin,null);
		pnlLimits.add(pnlMax,null);
					//---------------------------------------------------------------
		return(pnlLimits);
	}

	/**
	 * Closes the smoothing and frequency panels before dropping them; afterwards getAvgData,
	 * compute, setPlot and the button handlers would reach null fields.
	 */
	public void close() {
					//---------------------------------------------------------------
		stCMN           = null;
		notifier        = null;
		stData          = null;
		if(pnlWave!=null) pnlWave.close();
	    pnlWave         = null;
		if(pnlFrequency!=null) pnlFrequency.close();
	    pnlFrequency    = null;
		plotframe		= null;
					//---------------------------------------------------------------
		txtMinimum1     = null;		// Plot Data Minimum
		txtMaximum1     = null;		// Plot Data Maximum
		btnFilter       = null;		// Filter Raw Data
		btnFreq         = null;		// Frequency Plot
	}

	/**
	 * The averaged data comes from the smoothing panel, not from stData.
	 */
	public seisStruct getAvgData() {
		return(pnlWave.getData());
	}

	public void compute() {
					//---------------------------------------------------------------
		pnlWave.Compute();
	}

	/**
	 * The frame is kept so focusLostTrack1 can send limit changes to it, and it is also handed to
	 * the smoothing panel.
	 */
	public void setPlot(seisPlotFrame frame) {
					//---------------------------------------------------------------
	    this.plotframe = frame;
					// Plot Panel Smoothing
					//---------------------------------------------------------------
		pnlWave.setPlot(frame);
	}

	/**
	 * Does nothing until the frequency frame has been opened; after that it sends the smoothing
	 * panel's current title and averaged data to it again.
	 */
	public void shareData() {
					//---------------------------------------------------------------
		if(pnlFrequency!=null&&pnlWave!=null) {
			pnlFrequency.setTitle(pnlWave.getTitle());
			pnlFrequency.setAvgData(pnlWave.getData());
		}
	}

	/**
	 * Only one frequency frame is held: any earlier one is closed before a new one is built from
	 * the raw data, plus the smoothing title and averages when pnlWave exists.
	 */
	private void displayFrequency() {
					//---------------------------------------------------------------
		if(pnlFrequency!=null) pnlFrequency.close();
		pnlFrequency = null;
					//---------------------------------------------------------------
		pnlFrequency = new psiFrequencyFrame(stCMN,notifier);
		pnlFrequency.setData(stData);
		if(pnlWave!=null) {
			pnlFrequency.setTitle(pnlWave.getTitle());
			pnlFrequency.setAvgData(pnlWave.getData());
		}
	}

	public void actionPerformed(ActionEvent e) {
					//---------------------------------------------------------------
		if(e.getSource()==btnFilter) pnlWave.displayFilterFrame();
		if(e.getSource()==btnFreq) displayFrequency();
	}

	/**
	 * Reached through psiControlPanelFocusAdapter; every focus loss goes to the pressure track
	 * limit handler.
	 */
	protected void focusLost(FocusEvent e) {
		focusLostTrack1(e);
	}

	/**
	 * Non-numeric input shows an error and restores that field from stData, or blanks it when there
	 * is no data. Numeric input sends both limits to the plot, so setPlot must have been called
	 * first.
	 */
	protected void focusLostTrack1(FocusEvent e) {
					//------------------------------------------------------
		String       message     = new String("");
		String       szValue	 = new String("");
		// iXY marks an event from one of the two limit fields; any other source leaves it 0 and
		// nothing happens.
		int          iXY         = 0;
					//------------------------------------------------------
		if(e.getSource()==txtMinimum1) {
			iData       = MINIMUM;
			iXY         = 1;
			szValue     = new String(txtMinimum1.getText().trim());
			message     = new String("Minimum Value is a Numeric Field");
		}
		if(e.getSource()==txtMaximum1) {
			iData       = MAXIMUM;
			iXY         = 1;
			szValue     = new String(txtMaximum1.getText().trim());
			message     = new String("Maximum Value is a Numeric Field");
		}
					//------------------------------------------------------
		if(iXY==1) {
					//------------------------------------------------------
			if(!cmnString.isNumeric(szValue)) {
				// With a null parent the dialog is not tied to this panel's window.
				JOptionPane.showMessageDialog(null,message,"ERROR",JOptionPane.ERROR_MESSAGE);
				// Only the field that lost focus is reset; with no data it goes back to blank.
				switch(iData) {
				case MINIMUM:
					txtMinimum1.setText(stData != null ? "" + stData.dMinimum : "");
					break;
				case MAXIMUM:
					txtMaximum1.setText(stData != null ? "" + stData.dMaximum : "");
					break;
				}
			}
			else {
				switch(iData) {
				case MINIMUM:
				case MAXIMUM:
					// Both fields are read, not only the one that lost focus, so editing one limit
					// sends the pair again. Example: minimum 0 and maximum 100 give
					// setLimits(_PRESSURE_TEST, 0.0, 100.0).
					double dxMinimum = cmnString.stringToDouble(txtMinimum1.getText());
					double dxMaximum = cmnString.stringToDouble(txtMaximum1.getText());
					plotframe.setLimits(_PRESSURE_TEST,dxMinimum,dxMaximum);
					break;
				}
			}
		}
	}
}
