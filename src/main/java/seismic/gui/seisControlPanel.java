/*
 * Builds a Swing panel for one seismic channel: a header block, editable minimum and maximum
 * fields for the seismic plot track, an embedded smoothing panel, and buttons that open a filter
 * frame or a frequency frame. The constructor stores the shared cmnStruct, Observable and
 * seisStruct, builds the components, then fills the labels and limit fields from the data. A plot
 * frame must be supplied through setPlot before a limit is edited, because accepted limits are
 * sent straight to it. shareData later forwards the smoothing panel's title and data to an open
 * frequency frame, and close releases everything.
 */
package seismic.gui;

import cmn.cmnString;
import cmn.cmnStruct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import seismic.seisStruct;
import seismic.seisTracksStruct;

public class seisControlPanel extends JPanel implements ActionListener
{
	/**
	 * Track index passed to the plot frame when limits change; it has the same value as
	 * seisTracksStruct._SEISMIC.
	 */
	private final static int _SEISMIC      		= 0;
	private final static int _SEISMIC_AVG  		= 1;
	private final static int _SEISMIC_MAG  		= 2;

	/**
	 * Shared objects handed on to the smoothing panel and to any frequency frame, so they must be
	 * set before jbInit builds those children.
	 */
	private cmnStruct stCMN						= null;
	private Observable notifier					= null;
 	private seisStruct stData					= null;
  	/**
  	 * Created in jbInit; getAvgData, setPlot, shareData and the filter button all work through it.
  	 */
  	private seisSmoothingPanel pnlWave			= null;
  	/**
  	 * Null until the frequency button is pressed, then replaced on each press.
  	 */
  	private seisFrequencyFrame pnlFrequency		= null;
	/**
	 * Set by setPlot; receives the limits accepted in focusLostTrack1.
	 */
	private seisPlotFrame plotframe				= null;

	/**
	 * Codes kept in iData so focusLostTrack1 knows which limit field lost focus.
	 */
	private final static int MINIMUM 			= 2;
 	private final static int MAXIMUM 			= 3;

  	/**
  	 * Holds MINIMUM or MAXIMUM for the last limit field handled, and -1 before the first focus
  	 * loss.
  	 */
  	int iData                              		= -1;

  	private JLabel lblNetwork 					= new JLabel();
  	private JLabel lblStation 					= new JLabel();
  	private JLabel lblLocation 					= new JLabel();
 	private JLabel lblChannel 					= new JLabel();
 	private JTextField txtMinimum1 				= new JTextField();
 	private JTextField txtMaximum1 				= new JTextField();
  	private JButton btnFilter         			= new JButton();
  	private JButton btnFreq         			= new JButton();

	public seisControlPanel(Observable notifier,
							cmnStruct stCMN,
							seisStruct stData )
	{
		try
		{
			// notifier and stCMN are assigned before jbInit because jbInit passes them to the new
			// smoothing panel.
			this.notifier     = notifier;
			this.stCMN 		  = stCMN;

			this.stData       = stData;

			// jbInit resets the labels to bare prefixes and the limit fields to empty text, so the
			// values below must be written after it or they would be blanked; with null data the
			// fields stay empty.
			jbInit();

			if ( stData != null )
			{
				lblNetwork.setText  ("Network:  " + stData.network);
				lblStation.setText  ("Station:  " + stData.station);
				lblLocation.setText ("Location: " + stData.location);
				lblChannel.setText  ("Channel:  " + stData.channel);

				txtMinimum1.setText("" + stData.dMinimum);
				txtMaximum1.setText("" + stData.dMaximum);
			}
		}

		catch(Exception e)
		{
			// Any exception during construction is only printed, which can leave the panel partly
			// built.
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception
	{
	  	JPanel pnlHeaders           = new JPanel();
	 	JPanel pnlTrack1Headers     = new JPanel();
	 	JPanel pnlTracks            = new JPanel();
	 	JPanel pnlW                 = new JPanel();
	 	JPanel pnlBtn0              = new JPanel();
	 	JPanel pnlBtn               = new JPanel();

		this.setLayout(new BorderLayout());

		pnlHeaders.setLayout(new BorderLayout());

        JPanel pnlHeader = BuildHeaderPanel();

        pnlTracks.setLayout(new BorderLayout());

    	pnlTrack1Headers   = BuildTrack1LimitsPanel();

        pnlW.setLayout(new BorderLayout());

        // The smoothing panel is given the same data object this panel holds.
        pnlWave = new seisSmoothingPanel(stCMN,notifier);
        pnlWave.setData(stData);

        pnlBtn.setLayout(new GridLayout());

        // Style 1 is Font.BOLD.
        btnFilter.setFont(new java.awt.Font("Dialog", 1, 11));
        btnFilter.setText("Filter Raw Data");
        btnFilter.addActionListener(this);

        btnFreq.setFont(new java.awt.Font("Dialog", 1, 11));
        btnFreq.setText("Create Frequency Plot");
        btnFreq.addActionListener(this);

        pnlBtn0.setLayout(new BorderLayout());

        pnlHeaders.add(pnlHeader     , BorderLayout.NORTH);
        // Limits panel on top of the tracks area, then the smoothing panel, then one row holding
        // the two buttons.
        this.add(pnlTracks    	   , BorderLayout.CENTER);
		pnlTracks.add(pnlTrack1Headers , BorderLayout.NORTH);
		pnlTracks.add(pnlW 		    , BorderLayout.CENTER);
        pnlW.add(pnlWave			, BorderLayout.NORTH);
        pnlW.add(pnlBtn0            , BorderLayout.CENTER);
        pnlBtn0.add(pnlBtn          , BorderLayout.NORTH);
        pnlBtn.add(btnFilter, null);
        // GridLayout ignores the constraint, so the buttons sit side by side in the order they
        // were added.
        pnlBtn.add(btnFreq, BorderLayout.CENTER);
	}

  	private JPanel BuildHeaderPanel()
	{
		JPanel pnlHeaders 	         = new JPanel();
		TitledBorder tb			     = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(165, 163, 151)),"Header Information");


	    tb.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 13));

        // Four rows, one per header label.
        pnlHeaders.setLayout(new GridLayout(4,1));
        pnlHeaders.setBorder(tb);

        // Only the prefixes are set here; the constructor appends the data values after jbInit
        // returns.
        lblNetwork.setText("Network:  ");
        lblNetwork.setFont(new java.awt.Font("monospaced", Font.BOLD, 12));

        lblStation.setText("Station:  ");
        lblStation.setFont(new java.awt.Font("monospaced", Font.BOLD, 12));

        lblLocation.setText("Location: ");
        lblLocation.setFont(new java.awt.Font("monospaced", Font.BOLD, 12));

        lblChannel.setText("Channel:  ");
        lblChannel.setFont(new java.awt.Font("monospaced", Font.BOLD, 12));

        pnlHeaders.add(lblNetwork  , null);
        pnlHeaders.add(lblStation  , null);
        pnlHeaders.add(lblLocation , null);
        pnlHeaders.add(lblChannel  , null);

		return pnlHeaders;
	}

  	private JPanel BuildTrack1LimitsPanel()
  	{
	 	JPanel pnlTrack1Header 		 = new JPanel();
	 	JPanel pnlMinimum 			 = new JPanel();
	 	JPanel pnlMaximum 			 = new JPanel();
	 	// The title reads "Seismic Wave Plot Track", from the _SEISMIC entry of SEIS_TRACK_DESC.
	 	TitledBorder tbSeis			 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(165, 163, 151)),seisTracksStruct.SEIS_TRACK_DESC[seisTracksStruct._SEISMIC] + " Plot Track");
	 	TitledBorder tbMin			 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Minimum");
		TitledBorder tbMax           = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Maximum");


        tbSeis.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        tbMin.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        tbMax.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 11));

     	pnlTrack1Header.setLayout(new GridLayout());
        pnlTrack1Header.setBorder(tbSeis);

        pnlMinimum.setLayout(new BorderLayout());
        pnlMinimum.setBorder(tbMin);
        pnlMinimum.add(txtMinimum1);

		txtMinimum1.setText("");
		txtMinimum1.setHorizontalAlignment(SwingConstants.TRAILING);
  		// Each field gets its own adapter, which forwards focus loss to focusLost, where the value
  		// is checked and sent to the plot.
  		txtMinimum1.addFocusListener(new seisControlPanelFocusAdapter(this));

        pnlMaximum.setLayout(new BorderLayout());
        pnlMaximum.setBorder(tbMax);
        pnlMaximum.add(txtMaximum1);

        txtMaximum1.setText("");
		txtMaximum1.setHorizontalAlignment(SwingConstants.TRAILING);
 		txtMaximum1.addFocusListener(new seisControlPanelFocusAdapter(this));

		pnlTrack1Header.add(pnlMinimum , null);
		pnlTrack1Header.add(pnlMaximum , null);

		return pnlTrack1Header;
	}

	/**
	 * Child windows are closed before their references are dropped; getAvgData and setPlot use
	 * pnlWave directly, so neither may be called after close.
	 */
	public void close()
	{ 
		stCMN 		  	    		   	 = null;
		notifier                 		 = null;
		stData                  		 = null;
		
		if ( pnlWave != null )
			pnlWave.close();
		pnlWave							 = null;
		
		if ( pnlFrequency != null )
			pnlFrequency.close();
		pnlFrequency					 = null;
		plotframe                        = null;
		lblNetwork                       = null;
		lblStation                       = null;
		lblLocation                      = null;
		lblChannel                       = null;
		txtMinimum1               		 = null;
		txtMaximum1               		 = null;
		btnFilter			       	     = null;
		btnFreq                  		 = null;
	}

	/**
	 * Delegates to the smoothing panel; the same getter feeds the frequency frame in shareData and
	 * displayFrequency.
	 */
	public seisStruct getAvgData()
	{
		return pnlWave.getData();
	}
	
	/**
	 * focusLostTrack1 calls plotframe directly, so this must run before a limit field loses focus
	 * with a numeric value; the frame is also handed to the smoothing panel.
	 */
	public void setPlot ( seisPlotFrame plotframe )
	{
		this.plotframe = plotframe;
		
		pnlWave.setPlot(this.plotframe);
	}
	
	/**
	 * Does nothing until displayFrequency has created the frame.
	 */
	public void shareData() 
	{
		// -------------------------------------------------------------
		// If the frequency window has been opened then send information to it
		//
		if ( pnlFrequency != null && pnlWave != null )
		{
			pnlFrequency.setTitle(pnlWave.getTitle());
			pnlFrequency.setAvgData(pnlWave.getData());
		}
	}
	
	/**
	 * Any open frequency frame is closed and replaced, so each panel has at most one; the new
	 * frame gets the raw stData first, then the smoothing panel's title and data.
	 */
	private void displayFrequency()
	{
		if ( pnlFrequency != null )
			pnlFrequency.close();
		
		pnlFrequency = null;
		pnlFrequency = new seisFrequencyFrame ( stCMN, notifier  );
		
		// -----------------------------------------
		// Set the data in the frequency application
		//
		pnlFrequency.setData(stData);

		// -----------------------------------------------------------------------
		// Send the current average and parameter settings for current curve passed
		//
		if ( pnlWave != null )
		{
			pnlFrequency.setTitle(pnlWave.getTitle());
			pnlFrequency.setAvgData(pnlWave.getData());
		}
	}
		
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnFilter)
			pnlWave.displayFilterFrame();

		if (e.getSource() == btnFreq)
			displayFrequency();
	}

	protected void focusLost(FocusEvent e)
	{
		focusLostTrack1(e);
	}

	protected void focusLostTrack1(FocusEvent e)
	{
		// bFormatError turns true only when the source is one of the two limit fields; it means
		// the value must be checked, not that a fault was found.
		boolean bFormatError 		 	= false;
		String sError                	= new String("");
		String sValue  				 	= new String("");

		// --------------------------------------------------------------------------
		// Update the minimum value
		//
		if (e.getSource() == txtMinimum1)
		{
			sError     						= "Minimum Value is a Numeric Field";
			this.iData 						= MINIMUM;

			sValue 							= new String(txtMinimum1.getText().trim());

			bFormatError = true;
		}

		// --------------------------------------------------------------------------
		// Update the maximum value
		//
		if (e.getSource() == txtMaximum1)
		{
			sError     						= "Maximum Value is a Numeric Field";
			this.iData 						= MAXIMUM;

			sValue 							= new String(txtMaximum1.getText().trim());

			bFormatError = true;
		}

		if (bFormatError == true)
		{
			// A non-numeric entry shows an error and restores the field, and the plot limits are
			// left unchanged.
			if ( cmnString.isNumeric(sValue) == false )
			{
				JOptionPane.showMessageDialog(  null,
												sError,
												"ERROR",
												JOptionPane.ERROR_MESSAGE);

				switch (this.iData)
				{
	   				// The restored value comes from stData, not from the last accepted entry,
	   				// because this method never writes stData.
	   				case MINIMUM : txtMinimum1.setText("" + stData.dMinimum); break;
	   				case MAXIMUM : txtMaximum1.setText("" + stData.dMaximum); break;
				}
			}

			else
			{
   				switch (this.iData)
   				{
   					case MINIMUM :
   					case MAXIMUM :

   						// Both fields are read whichever one changed, because setLimits takes the
   						// pair; e.g. minimum "-50" and maximum "100" give setLimits(0, -50.0,
   						// 100.0).
   						double dValue1 = cmnString.stringToDouble(txtMinimum1.getText());
   						double dValue2 = cmnString.stringToDouble(txtMaximum1.getText());

   						plotframe.setLimits( _SEISMIC, dValue1, dValue2);

   						break;
   				}
			}
	    }
	}
}
