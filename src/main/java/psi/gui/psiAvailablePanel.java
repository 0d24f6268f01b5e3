/*
 * Lists the plot tracks as radio buttons in a scrollable "Track Order" panel, where each group of
 * buttons sits under a colored header naming its source, all taken from the seisTracksStruct
 * tables. buildPanel creates every header and button up front, with the buttons disabled.
 * setByAction then enables and preselects the seismic and pressure buttons whose data is non-null,
 * rebuilds the grid from the enabled buttons and their headers, and recolors the buttons. A click
 * stores the button's index in iTrack and notifies the shared Observable, while getSelected
 * reports which buttons are selected.
 */
package psi.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import seismic.seisStruct;
import seismic.seisTracksStruct;

public class psiAvailablePanel extends JPanel implements ActionListener {

						//-----------------------------------------------------------------
	private Observable notifier = null;		// Notifier
	private int          iAction = -1;		// Action Taken (Open/new or Close)
						//-----------------------------------------------------------------
	public static final int OFF = 0;		// DISABLED
	public static final int ON  = 1; 		// ENABLED
	/**
	 * Column indexes into each seisTracksStruct.TRACK row; buildPanel groups tracks by _SOURCE and
	 * labels buttons with _DESCRIPTION.
	 */
	public static final int _SOURCE     = 1;        // Source of Track
	public static final int _TYPE       = 2;        // Type of Track (Numeric/Text)
	public static final int _DESCRIPTION= 3;        // Track Description
	public static final int _STATUS     = 4;        // Status (Add/Open)
	public static final int _SRC_PSI    = 0;
	public static final int _SRC_SEISMIC= 1;
	public static final int _SRC_ID     = 0;        // Source Array ID
	public static final int _SRC_COLUMN = 1;        // Source Data Column
	/**
	 * These indexes into rb equal the track's row in seisTracksStruct.TRACK; setByAction enables
	 * only these four, so the button at index 2 stays disabled and is left out of the rebuilt
	 * grid.
	 */
	private static final int _SEISMIC      = 0;
	private static final int _SEISMIC_AVG  = 1;
	private static final int _PRESSURE_TEST= 3;
	private static final int _PRESSURE_AVG = 4;
	/**
	 * Sizes rb and bounds every track loop, so TRACK must have at least this many rows.
	 */
	private static final int TOTAL_TRACKS  = 5;
						//-----------------------------------------------------------------
	private int iTrack        = -1;		// Plot Track Selected
	private int iSelect       =  0; 	// Selected
	private int iSelected[]   = null;	// Track Panel Selected Tracks
	private int iRows         = 0;		// Number of Rows to be computed
	/**
	 * Counts the header panels built; it is both the next free slot in pnl and lbl and the bound
	 * close uses when clearing them.
	 */
	private int ilbl          = 0;		// Total Number of labels created
	private int irb           = 0;		// Total Number of radio buttons created
	private int iStart        = 0;		// First Selectable Track for Plotting
	private int iEnd          = 0;		// Last  Selectable Track for Plotting
	private int iTotal        = 0;		// Total Selected Tracks
						//-----------------------------------------------------------------
	private JRadioButton rbS = new JRadioButton(); 	// Single Track Selection
	private JRadioButton rbD = new JRadioButton(); 	// Double Track Selection
	private JPanel panel = null;
	private JPanel[] pnl = null;
	private JLabel[] lbl = null;
	private JRadioButton[] rb = null; //radio button object
						//-----------------------------------------------------------------

	public psiAvailablePanel(Observable notifier) {
		try {
						//-------------------------------------------------------------
			this.notifier = notifier;
			jbInit();

		} catch(Exception e) { e.printStackTrace(); }
	}

	private void jbInit() throws Exception {
						//-------------------------------------
		JScrollPane scroll = new JScrollPane();
		TitledBorder title1= new TitledBorder((BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151))),"Track Order");
		title1.setTitleFont(new java.awt.Font("Dialog", 1, 11));
						//-------------------------------------
		try {
			this.setLayout(new BorderLayout());
						//-------------------------------------------------------
			buildPanel();
			panel.setBorder(title1);

			add(scroll,BorderLayout.CENTER);
			scroll.getViewport().add(panel, null);
						//-------------------------------------------------------

		} catch(Exception e) { e.printStackTrace(); }
	}


	/**
	 * Walks the TRACK rows in order and starts a new header whenever a row's source differs from
	 * the previous row's, so tracks must be sorted by source to share one header. For example, if
	 * rows 0-1 share one source and rows 2-4 another, the grid gets a header, two buttons, a
	 * header and three buttons, which is seven components in the nine rows. pnl holds four slots,
	 * so more than four source changes would overflow it.
	 */
	public JPanel buildPanel() throws Exception {
					//---------------------------------------------------------
		String set = "";
					//---------------------------------------------------------
		iRows = 9;
					//---------------------------------------------------------
		panel   = new JPanel();
		panel.setLayout( new GridLayout(iRows,1) );
		panel.setSize( 100,iRows*20 );
					//---------------------------------------------------------
		pnl = new JPanel[4];
		lbl = new JLabel[4];
		rb  = new JRadioButton[TOTAL_TRACKS];
					//---------------------------------------------------------
		for(int i=0;i<TOTAL_TRACKS;i++) {
					// Add a Source Label Panel whenever the Track Source changes
					//---------------------------------------------------------
			if(!set.equals(seisTracksStruct.TRACK[i][_SOURCE])) {
				set = seisTracksStruct.TRACK[i][_SOURCE];
					//-------------------------------------------------
					pnl[ilbl] = new JPanel();
					pnl[ilbl].setBorder(BorderFactory.createEtchedBorder());
					lbl[ilbl] = new JLabel();
					lbl[ilbl].setFont(new java.awt.Font("Dialog", 1, 11));

					// Looks up the header text and color by matching the source ID against the
					// four SOURCE rows; if several match the last one wins, and with no match the
					// label stays blank on the default background.
					for(int j=0;j<4;j++) {
						if(set.equals(seisTracksStruct.SOURCE[j][_SRC_ID])) {
							lbl[ilbl].setText( seisTracksStruct.SOURCE[j][_SRC_COLUMN] );
							pnl[ilbl].setBackground(new Color(seisTracksStruct.COLORS[j][0],seisTracksStruct.COLORS[j][1],seisTracksStruct.COLORS[j][2]));
						}
					}
					panel.add(pnl[ilbl],null);
					pnl[ilbl].add(lbl[ilbl],null);
					ilbl++;
				}
					// Add Radio Buttons
					//---------------------------------------------------------
					rb[irb]  = new JRadioButton();
					rb[irb].setSelected(false);
					// Buttons start disabled; only setByAction enables them, and disabled ones are
					// left out of its grid.
					rb[irb].setEnabled(false);
					rb[irb].setFont(new java.awt.Font("Dialog", 0, 11));
					rb[irb].setText(seisTracksStruct.TRACK[i][_DESCRIPTION]);
					rb[irb].addActionListener(this);
					panel.add(rb[irb],null);
					irb++;
				}
					//---------------------------------------------------------
				return panel;
	}

	/**
	 * Clears every button, then selects each listed track index; entries of -1 are skipped and a
	 * null array only clears. Every other entry must lie in 0..4 or the rb lookup throws.
	 */
	public void setSelected(int iSelected[]) {
				    //---------------------------------------------------------
		int i;
				    //---------------------------------------------------------
		this.iSelected = iSelected;
				    //---------------------------------------------------------
		for(i=0;i<TOTAL_TRACKS;i++) {
			rb[i].setSelected(false);
		}
				    //---------------------------------------------------------
		if(iSelected!=null) {
			for(i=0;i<iSelected.length;i++) {
				if(iSelected[i]>-1) rb[iSelected[i]].setSelected(true);
			}
		}
				    //---------------------------------------------------------
	}

	/**
	 * Here enabling is only turned on and selection only set to true, so buttons enabled by an
	 * earlier call stay enabled and in the grid even if that data is now null. Example: psiData
	 * set, with psiAvgData and both seismic sets null, enables buttons 3 and 4 and selects 3; that
	 * gives iTotal = 2 + 2 = 4, so the pressure header, button 3 and button 4 go into a four-row
	 * grid.
	 */
	public void setByAction(int iAction, seisStruct psiData, seisStruct psiAvgData, seisStruct seisData,seisStruct seisAvgData) {
				// Input:   psiData        -> pressure data file
				//          psiAvgData     -> pressure average data
				//          seisData       -> seismic Array Data
				//          seisAvgData    -> seismic Available Column Data (Count/Average)
				//---------------------------------------------------------------
		int    i;
				//---------------------------------------------------------------
		this.iAction = iAction;
				//---------------------------------------------------------------
		if(psiData!=null){
			// The pressure test button is preselected whenever pressure data exists; its average
			// button is enabled but selected only when average data is present too.
			rb[_PRESSURE_TEST].setEnabled(true);
			rb[_PRESSURE_TEST].setSelected(true);
			rb[_PRESSURE_AVG].setEnabled(true);
			if (psiAvgData!=null){
				rb[_PRESSURE_AVG].setSelected(true);
			}
		}
				//---------------------------------------------------------------
		if(seisData!=null){
			rb[_SEISMIC].setEnabled(true);
			rb[_SEISMIC].setSelected(true);
			rb[_SEISMIC_AVG].setEnabled(true);
			if (seisAvgData!=null){
				rb[_SEISMIC_AVG].setSelected(true);
			}
		}
				//---------------------------------------------------------------
		iTotal = 0;
		for(i=0;i<TOTAL_TRACKS;i++) {
			if (rb[i].isEnabled()) {
				iTotal++;
			}
		}
				//---------------------------------------------------------------
		iTotal+=2;
				//---------------------------------------------------------------
		panel.removeAll();
		// Two rows were added to iTotal for the seismic and pressure headers even if only one is
		// shown, and the grid never drops below four rows. Example: all data present gives 4
		// enabled + 2 = 6 rows.
		if (iTotal<4){
			panel.setLayout( new GridLayout(4,1) );
		} else {
			panel.setLayout( new GridLayout(iTotal,1) );
		}
		panel.setSize( 100,iTotal*20 );
				//---------------------------------------------------------------
		for(i=0;i<TOTAL_TRACKS;i++) {
						// Add the Source Label Panel ahead of its first Track
						//----------------------------------------------------
				if (i==_SEISMIC){
					// The seismic header goes ahead of button 0 and reuses pnl[1] and lbl[1],
					// resetting their color and text from SOURCE row _SRC_SEISMIC whatever
					// buildPanel put in that slot; the pressure header below uses pnl[0] and row
					// _SRC_PSI.
					if (seisData!=null){
						pnl[1].setBackground(new Color(seisTracksStruct.COLORS[_SRC_SEISMIC][0],seisTracksStruct.COLORS[_SRC_SEISMIC][1],seisTracksStruct.COLORS[_SRC_SEISMIC][2]));
						lbl[1].setText( seisTracksStruct.SOURCE[_SRC_SEISMIC][_SRC_COLUMN]);
						panel.add(pnl[1],null);
						pnl[1].add(lbl[1],null);
					}
				}


				if (i==_PRESSURE_TEST){
					if (psiData!=null){
						pnl[0].setBackground(new Color(seisTracksStruct.COLORS[_SRC_PSI][0],seisTracksStruct.COLORS[_SRC_PSI][1],seisTracksStruct.COLORS[_SRC_PSI][2]));
						lbl[0].setText( seisTracksStruct.SOURCE[_SRC_PSI][_SRC_COLUMN]);
						panel.add(pnl[0],null);
						pnl[0].add(lbl[0],null);
					}
				}

			// Add Radio Buttons
			//---------------------------------------------------------
			if (rb[i].isEnabled()) {
				// Disabled buttons are left out, so the rebuilt order is seismic header, buttons 0
				// and 1, pressure header, buttons 3 and 4, each only when present.
				panel.add(rb[i],null);
			}
		}
					//---------------------------------------------------------
					// Change Colors to match flag colors
					//---------------------------------------------------------
		setButtonColors();
					//---------------------------------------------------------
		panel.updateUI();
		updateUI();
	}

	public void setNotify() {
				//-------------------------------------------------------------
		if(notifier!=null) notifier.notifyObservers( new String("Available Track Panel Changed") );
	}


	/**
	 * For each track, scans the four SOURCE rows for the track's source and paints the button with
	 * that row's color. k is not reset per track, so an unmatched track reuses the previous
	 * track's color, while an unmatched first track leaves k at -1 and the COLORS lookup throws.
	 */
	private void setButtonColors(){
						//-----------------------------------------------------
		int i,j,k=-1;
						//-----------------------------------------------------
		for(i=0;i<TOTAL_TRACKS;i++){
					// Find the Source of the Track for its Color
					//--------------------------------------------------------
			for(j=0;j<4;j++) {
					if(seisTracksStruct.TRACK[i][_SOURCE].equals(seisTracksStruct.SOURCE[j][_SRC_ID])) k = j;
			}

			rb[i].setForeground(Color.black);
			rb[i].setBackground(new Color(seisTracksStruct.COLORS[k][0],seisTracksStruct.COLORS[k][1],seisTracksStruct.COLORS[k][2]));
			rb[i].setFont(new java.awt.Font("Dialog", 0, 11));
		}
	}




	public int getTrack() { return(iTrack); }

	/**
	 * Makes two passes over rb: it counts the selected buttons, then copies their indexes in
	 * ascending order into a new array of exactly that size, which also replaces iSelected.
	 * Example: buttons 0 and 3 selected gives {0, 3}; none selected gives an empty array.
	 */
	public int[] getSelected() {
				    //---------------------------------------------------------
		int i,k;
				    //---------------------------------------------------------
		k = 0;
		for(i=0;i<TOTAL_TRACKS;i++) {
			if(rb[i].isSelected()) k++;
		}
				    //---------------------------------------------------------
		iSelected = new int[k];
				    //---------------------------------------------------------
		iSelect = 0;
		for(i=0;i<TOTAL_TRACKS;i++) {
			if(rb[i].isSelected()) {
				iSelected[iSelect] = i;
				iSelect++;
			}
		}
				    //---------------------------------------------------------
		return(iSelected);
	}

	/**
	 * Drops the grid and the component references, so any later call that touches rb or panel
	 * throws NullPointerException; notifier and the counters are kept.
	 */
	public void close() {
				    //---------------------------------------------------------
		int i;
				    //---------------------------------------------------------
		iSelected = null;
		panel = null;

		for(i=0;i<ilbl;i++) {
			pnl[i] = null;
			lbl[i] = null;
		}
		for(i=0;i<irb;i++) {
			rb[i] = null;
		}
				    //---------------------------------------------------------
	}

	/**
	 * Finds the clicked button by identity and records its index whether the click selected or
	 * cleared it. notifier is used without a null check, so it must be non-null once buttons can
	 * be clicked.
	 */
	public void actionPerformed(ActionEvent e) {
				    //---------------------------------------------------------
		for(int i=0;i<TOTAL_TRACKS;i++) {
			if(e.getSource()==rb[i]) {
						    //-----------------------------------------------
				iTrack = i;
						    //-----------------------------------------------
				notifier.notifyObservers(new String("Available Track Panel Changed"));
						    //-----------------------------------------------
			}
		}
				    //---------------------------------------------------------
	}
}
