/*
 * Provides a Swing panel plus a separate hidden window for smoothing a pressure series held in a
 * seisStruct and showing the result. The owner supplies raw data through setData, optional
 * magnitude data through setMagData and a plot frame through setPlot; each setData or setMagData
 * call rebuilds an XY plot of the first 100 points of every series present. In the filter window
 * the user picks a moving-average pulse or a Kalman filter, optionally preceded by a wave built
 * from the seismic data, and presses Compute. WaitCompute then runs Compute on a SwingWorker,
 * which stores the result in stAvg, pushes it to the plot frame's averaged-pressure track, redraws
 * the XY plot and notifies the observer. Each text field gets a psiSmoothingPanelFocusAdapter, and
 * focusLost checks an entry and copies it into the matching field.
 */
package psi.gui;

import cmn.cmnString;
import cmn.cmnStruct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import plot.plotSymbol;
import plot.plotSymbolStruct;

import psi.math.psiMath;
import psi.psiUtility;

import seismic.gui.seisPlotFrame;
import seismic.gui.seisPlotXYFrame;
import seismic.seisPlotXYStruct;
import seismic.seisStruct;
import seismic.seisTracksStruct;

import util.SwingWorker;
import util.utilWaitAnimation;

/**
 * Acts as the ActionListener for every radio button and for the Compute button it creates, so
 * actionPerformed tells them apart by event source.
 */
public class psiSmoothingPanel
	extends JPanel
	implements ActionListener
{

	/**
	* Track of the averaged pressure data
	*/
	private static final int _PRESSURE_AVG		= 4;

	private final static int []SCALE			= seisTracksStruct.SCALE;

	private cmnStruct			stCMN			= null;
	/**
	 * Receives the "Average Pressure Complete" message after each Compute that yields a result;
	 * when null, no message is sent.
	 */
	private Observable			notifier		= null;

	/**
	 * Raw pressure series set by setData. It is the source for the first pulse pass in raw mode,
	 * for every Kalman pass and for the seismic wave in raw mode.
	 */
	private seisStruct         			stData		= null;
	/**
	 * Latest filter result. Each call to ComputeStandard, ComputeKalman or ComputeCreated replaces
	 * it, and later pulse passes read it back, so passes build on each other; close calls delete
	 * on it.
	 */
	private seisStruct         			stAvg		= null;
	/**
	 * Magnitude series that is drawn as the last curve of the XY plot; only plotXY reads it.
	 */
	private seisStruct         			stMag		= null;
	/**
	 * Must be set through setPlot before Compute reaches a result, and before a track limit field
	 * loses focus with numeric text, because both dereference it.
	 */
	private seisPlotFrame		plotframe	= null;
	private seisPlotXYFrame		plotXY		= null;

	/**
	 * Holds up to three curves in the order raw, filtered, magnitude, for whichever series are
	 * present; iPlot counts the filled slots from index 0.
	 */
	private seisPlotXYStruct [] stPlot	= null;
	private int				iPlot		= 0;

	/**
	 * iPasses through dMaximum hold the last values accepted by focusLostWave, and a field whose
	 * entry is not numeric gets its value written back from them. Compute, ComputeStandard and
	 * ComputeCreated parse the text fields again instead of reading these.
	 */
	private int				iPasses		= 10;
	private int				iPoints		= 10;
	private int				iStart		= 0;
	private int				iEnd		= 100;
	/**
	 * Kalman inputs passed to psiUtility.kalman in the order q, r, p, x; setData also resets x to
	 * the mean of the data.
	 */
	private double			q			= .00001d;
	private double			r			= .01d;
	private double			p			= 1.0d;
	private double			x			= 0.0d;
	private double			dMinimum	= -1.0d;
	private double			dMaximum	= 1.0d;

	private String			sTitle		= new String("");

	// Convolve Type Constants
	private static final int _NONE		= -1;
	/**
	 * These codes serve as indexes into FILTERS and as the wave argument to psiMath.movingAverage,
	 * so _NONE (-1) must never be used as an index.
	 */
	private static final int _PULSE		= 0;
	private static final int _SQR		= 1;
	private static final int _SQR_2		= 2;
	private static final int _WAVE		= 3;
	private static final int _KALMAN	= 4;

	/**
	 * iWave is the standard filter chosen with the radio buttons. iWave2 is _WAVE only while the
	 * seismic button is selected and _NONE otherwise; Compute does work only when at least one of
	 * them is not _NONE.
	 */
	private int				iWave		= _PULSE;
	private int				iWave2		= _NONE;

	/**
	 * Indexed by iWave to label the result, so the order must match the codes _PULSE through
	 * _KALMAN.
	 */
	private static final String []FILTERS =
		{"Square Pulse", "Square Wave", "2 Square Waves", "Seismic Wave", "Kalman Filter"};

	// Data Constants
	private static final int MINIMUM1		= 0;
	/**
	 * Tags for the text field that last lost focus. They are stored in iData so the switch
	 * statements in the focus handlers know which field to restore or store.
	 */
	private static final int MAXIMUM1		= 1;
	private static final int PASSES			= 2;
	private static final int POINTS			= 3;
	private static final int START			= 4;
	private static final int END			= 5;
	private static final int MINIMUM		= 6;
	private static final int MAXIMUM		= 7;
	private static final int _P				= 8;
	private static final int _Q				= 9;
	private static final int _R				= 10;
	private static final int _X				= 11;

	private int iData							= _NONE;

	// Pressure Data Constants
	private static final int RAW_DATA					= 0;
	/**
	 * iType picks the source for the first pulse pass and for the seismic wave: RAW_DATA uses
	 * stData, AVG_DATA uses the previous result in stAvg.
	 */
	private static final int AVG_DATA					= 1;

	private int iType							= RAW_DATA;

	private JPanel pnlConvolve = new JPanel();
	/**
	 * Limits of the averaged pressure track on plotframe. Compute fills them from the result, and
	 * they are sent to the plot when either field loses focus with a numeric entry.
	 */
	private JTextField txtMinimum1 = new JTextField();
	private JTextField txtMaximum1 = new JTextField();
	private JRadioButton rbRaw = new JRadioButton();
	private JRadioButton rbAvg = new JRadioButton();
	private JTextField txtPasses = new JTextField();
	private JTextField txtPoints = new JTextField();
	private JTextField txt_q = new JTextField();
	private JTextField txt_r = new JTextField();
	private JTextField txt_p = new JTextField();
	private JTextField txt_x = new JTextField();
	private JRadioButton rbNone = new JRadioButton();
	private JRadioButton rbPulse = new JRadioButton();
	private JRadioButton rbSquare = new JRadioButton();
	private JRadioButton rb2Square = new JRadioButton();
	private JRadioButton rbKalman = new JRadioButton();
	private JLabel lblOrder2 = new JLabel();
	private JTextField txtStart = new JTextField();
	private JTextField txtEnd = new JTextField();
	private JTextField txtMinimum = new JTextField();
	private JTextField txtMaximum = new JTextField();
	private JRadioButton rbSeismic = new JRadioButton();
	/**
	 * Shows "1st" beside the seismic button when a pulse or square choice is combined with the
	 * seismic wave, because Compute builds the wave before it applies the standard filter.
	 */
	private JLabel lblOrder1 = new JLabel();
	private JButton btnCompute = new JButton();
	/**
	 * Separate window that holds the filter controls. It starts hidden, displayFilterFrame shows
	 * it, closing it by the user only hides it, and close disposes it.
	 */
	private JFrame frame = new JFrame();

	/**
	* Constructor
	*/
	public psiSmoothingPanel(cmnStruct stCMN,Observable notifier)
	{
		super();
		try
		{
			this.stCMN      = stCMN;
			this.notifier   = notifier;

			// setButtons must run after jbInit because it reads the selection state of the
			// components built there; an exception during building is printed and leaves the panel
			// only partly built.
			jbInit();

			this.setButtons();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	*  Component initialization
	*/
	private void jbInit()
		throws Exception
	{
		// Only the averaged-track limit fields go on this panel itself; the filter controls are
		// placed in the separate frame built below.
		JPanel pnlNorth = new JPanel();

		this.setLayout(new BorderLayout());

		pnlNorth.setLayout(new BorderLayout());

		JPanel pnlTrack1Limits = BuildTrack1LimitsPanel();
		
		buildAverageFrame();

		this.add(pnlNorth,  BorderLayout.NORTH);
		pnlNorth.add(pnlTrack1Limits, BorderLayout.NORTH);
	}
	
	private void buildAverageFrame()
	{
		frame.setTitle("Filter Raw Pressure Data");

		pnlConvolve = buildAveragePanel();
		frame.getContentPane().add(pnlConvolve, null);

		frame.setSize(400, 250);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Places the window 100 pixels from the left edge and centres it vertically on the screen.
		frame.setLocation(100, (dim.height - frame.getSize().height) / 2);

		frame.setResizable(false);
		frame.setVisible(false);
		
		frame.addWindowListener(new buildAverageFrame_WindowListener());
	}
	
	//Window Listener for gui
	public class buildAverageFrame_WindowListener
		extends WindowAdapter
	{
		/**
		 * Hides the window instead of disposing it, so displayFilterFrame can show the same window
		 * with its settings intact.
		 */
		public void windowClosing(WindowEvent x)
		{
			frame.setVisible(false);
		}
	}
	
	public void displayFilterFrame()
	{
		frame.setVisible(true);
	}

	/**
	 * Sets up the raw and filtered source buttons and wraps the filter controls returned by
	 * buildConvolveWavePanel.
	 */
	private JPanel buildAveragePanel()
	{
		JPanel pnlAvg = new JPanel();
		JPanel pnlAvgTrack1 = new JPanel();
		JPanel pnlConvolve = new JPanel();
		ButtonGroup bgAvg = new ButtonGroup();
		TitledBorder bdrData = new TitledBorder(
						BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Set Pressure Data to Filter");
		bdrData.setTitleFont(new java.awt.Font("Dialog", 1, 11));

		pnlAvg.setLayout(new BorderLayout());
		pnlAvgTrack1.setBorder(bdrData);

	    this.rbRaw.setSelected(true);
	    this.rbRaw.setText("Use Raw Data");
	    this.rbRaw.addActionListener(this);
	    
	    this.rbAvg.setSelected(true);
	    this.rbAvg.setText("Use Filtered Data");
	    this.rbAvg.addActionListener(this);
		
		pnlConvolve = buildConvolveWavePanel();

		pnlAvgTrack1.add(rbRaw, null);
		pnlAvgTrack1.add(rbAvg, null);
		// The ButtonGroup makes the two sources mutually exclusive; actionPerformed turns a click
		// on either into iType.
		bgAvg.add(rbRaw);
		bgAvg.add(rbAvg);
		
		pnlAvg.add(pnlConvolve, BorderLayout.CENTER);

		return pnlAvg;
	}

	/**
	 * Builds the filter controls: filter choice buttons, pulse passes and points, the four Kalman
	 * inputs, the seismic range and magnitude fields, and the Compute button. Each text field
	 * starts from the value of its backing field.
	 */
	private JPanel buildConvolveWavePanel()
	{
		JPanel pnlConvolve = new JPanel();
		JPanel pnlWave = new JPanel();
		JPanel pnlOrder2 = new JPanel();
		JPanel pnlWaveButtons = new JPanel();
		JPanel pnlWaveData = new JPanel();
		JPanel pnlPulse = new JPanel();
		JPanel pnlPasses = new JPanel();
		JLabel lblPasses = new JLabel();
		JPanel pnlPoints = new JPanel();
		JLabel lblPoints = new JLabel();
		JPanel pnlKalman = new JPanel();
		JPanel pnlQ = new JPanel();
		JLabel lbl_q = new JLabel();
		JPanel pnlR = new JPanel();
		JLabel lbl_r = new JLabel();
		JPanel pnlP = new JPanel();
		JLabel lbl_p = new JLabel();
		JPanel pnlX = new JPanel();
		JLabel lbl_x = new JLabel();

		JPanel pnlSeismic = new JPanel();
		JPanel pnlSeismicButton = new JPanel();
		JPanel pnlSeismicTrack = new JPanel();
		JPanel pnlStart = new JPanel();
		JPanel pnlEnd = new JPanel();
		JPanel pnlRange = new JPanel();
		JPanel pnlMinimum = new JPanel();
		JPanel pnlMaximum = new JPanel();
		JPanel pnlMagnitude = new JPanel();
		JPanel pnlCompute = new JPanel();

		ButtonGroup bgConvolve = new ButtonGroup();
		TitledBorder bdrConvolve = new TitledBorder(new EtchedBorder(
			EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
			"Convolve Pressure Data with Wave");
		bdrConvolve.setTitleFont(new java.awt.Font("Dialog", 1, 13));
		TitledBorder bdrSeismic = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Create Wave Filter from Seismic Data");
		bdrSeismic.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrWave = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Standard Wave Filters");
		bdrWave.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrDomain = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Wave Point Range");
		bdrDomain.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrStart = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Start");
		bdrStart.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrEnd = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "End");
		bdrEnd.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrMagnitude = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Wave Magnitudes");
		bdrMagnitude.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrMinimum = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Minimum");
		bdrMinimum.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrMaximum = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Maximum");
		bdrMaximum.setTitleFont(new java.awt.Font("Dialog", 1, 11));

		pnlConvolve.setLayout(new BorderLayout());
		pnlConvolve.setBorder(bdrConvolve);

		pnlWave.setLayout(new BorderLayout());
		pnlWave.setBorder(bdrWave);

		pnlOrder2.setLayout(new BorderLayout());
		lblOrder2.setText("");

		pnlWaveButtons.setLayout(new GridLayout());

		this.rbNone.setHorizontalAlignment(SwingConstants.CENTER);
		this.rbNone.setText("None");
		this.rbNone.addActionListener(this);

		this.rbPulse.setSelected(true);
		this.rbPulse.setHorizontalAlignment(SwingConstants.CENTER);
		this.rbPulse.setText("Pulse ");
		this.rbPulse.addActionListener(this);

		this.rbSquare.setHorizontalAlignment(SwingConstants.CENTER);
		this.rbSquare.setText("Square Wave");
		this.rbSquare.addActionListener(this);

		this.rb2Square.setHorizontalAlignment(SwingConstants.CENTER);
		this.rb2Square.setText("2 Square Wave");
		this.rb2Square.addActionListener(this);

		this.rbKalman.setHorizontalAlignment(SwingConstants.CENTER);
		this.rbKalman.setText("Kalman");
		this.rbKalman.addActionListener(this);

		// One ButtonGroup keeps a single standard filter selected; rbPulse starts selected to
		// match the initial iWave of _PULSE.
		bgConvolve.add(rbNone);
		bgConvolve.add(rbPulse);
		bgConvolve.add(rbSquare);
		bgConvolve.add(rb2Square);
		bgConvolve.add(rbKalman);

		pnlWaveData.setLayout(new BorderLayout());

		pnlPulse.setLayout(new GridLayout());
		pnlPasses.setLayout(new BorderLayout());
		lblPasses.setText("No. of Passes: ");
		this.txtPasses.setText("" + iPasses);
		this.txtPasses.setColumns(4);
		this.txtPasses.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtPasses.addFocusListener(new psiSmoothingPanelFocusAdapter(this));
		pnlPoints.setLayout(new BorderLayout());
		lblPoints.setText("  No. of Points: ");
		this.txtPoints.setText("" + iPoints);
		this.txtPoints.setColumns(4);
		this.txtPoints.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtPoints.addFocusListener(new psiSmoothingPanelFocusAdapter(this));

		pnlKalman.setLayout(new GridLayout(4,1));
		pnlQ.setLayout(new BorderLayout());
		lbl_q.setText("Process Noise (q):     ");
		// DecimalFormat shows the small default q in plain digits with up to eight decimals;
		// string concatenation of a double would give scientific notation here (1.0E-5).
		String s = new DecimalFormat("###.########").format(q);
		this.txt_q.setText(s);
		this.txt_q.setColumns(7);
		this.txt_q.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txt_q.addFocusListener(new psiSmoothingPanelFocusAdapter(this));
		pnlR.setLayout(new BorderLayout());
		lbl_r.setText("Measurement Noise (r): ");
		this.txt_r.setText("" + r);
		this.txt_r.setColumns(7);
		this.txt_r.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txt_r.addFocusListener(new psiSmoothingPanelFocusAdapter(this));
		pnlP.setLayout(new BorderLayout());
		lbl_p.setText("Estimation Noise (p):  ");
		this.txt_p.setText("" + p);
		this.txt_p.setColumns(7);
		this.txt_p.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txt_p.addFocusListener(new psiSmoothingPanelFocusAdapter(this));	
		pnlX.setLayout(new BorderLayout());
		lbl_x.setText("Initial Pressure (Po):  ");
		this.txt_x.setText("" + x);
		this.txt_x.setColumns(7);
		this.txt_x.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txt_x.addFocusListener(new psiSmoothingPanelFocusAdapter(this));	

		pnlSeismic.setLayout(new BorderLayout());
		pnlSeismic.setBorder(bdrSeismic);

		pnlSeismicButton.setLayout(new BorderLayout());
		lblOrder1.setText("");
		this.rbSeismic.setHorizontalAlignment(SwingConstants.CENTER);
		this.rbSeismic.setText("Construct from Seismic Wave");
		this.rbSeismic.addActionListener(this);

		pnlSeismicTrack.setLayout(new GridLayout());
		pnlRange.setLayout(new GridLayout());
		pnlRange.setBorder(bdrDomain);
		pnlStart.setLayout(new BorderLayout());
		pnlStart.setBorder(bdrStart);
		this.txtStart.setText("" + iStart);
		this.txtStart.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtStart.addFocusListener(new psiSmoothingPanelFocusAdapter(this));
		pnlStart.add(txtStart);
		pnlEnd.setLayout(new BorderLayout());
		pnlEnd.setBorder(bdrEnd);
		this.txtEnd.setText("" + iEnd);
		this.txtEnd.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtEnd.addFocusListener(new psiSmoothingPanelFocusAdapter(this));
		pnlEnd.add(txtEnd);
		pnlRange.add(pnlStart, null);
		pnlRange.add(pnlEnd, null);
		pnlMagnitude.setLayout(new GridLayout());
		pnlMagnitude.setBorder(bdrMagnitude);
		pnlMinimum.setLayout(new BorderLayout());
		pnlMinimum.setBorder(bdrMinimum);
		this.txtMinimum.setText("" + dMinimum);
		this.txtMinimum.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtMinimum.addFocusListener(new psiSmoothingPanelFocusAdapter(this));
		pnlMinimum.add(txtMinimum);
		pnlMaximum.setLayout(new BorderLayout());
		pnlMaximum.setBorder(bdrMaximum);
		this.txtMaximum.setText("" + dMaximum);
		this.txtMaximum.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtMaximum.addFocusListener(new psiSmoothingPanelFocusAdapter(this));
		pnlMaximum.add(txtMaximum);
		pnlMagnitude.add(pnlMinimum, null);
		pnlMagnitude.add(pnlMaximum, null);

		pnlCompute.setLayout(new BorderLayout());
		this.btnCompute.setFont(new java.awt.Font("Dialog", 1, 11));
		this.btnCompute.setText("Compute");
		this.btnCompute.addActionListener(this);

		// -----------------------------------
		pnlConvolve.add(pnlWave, BorderLayout.NORTH);
		pnlWave.add(pnlWaveButtons, BorderLayout.NORTH);
		pnlWaveButtons.add(rbPulse, null);
		pnlWaveButtons.add(rbKalman, null);

		pnlWave.add(pnlWaveData, BorderLayout.CENTER);

		pnlWaveData.add(pnlPulse, BorderLayout.NORTH);
		pnlPulse.add(pnlPasses, null);
		pnlPasses.add(lblPasses, BorderLayout.CENTER);
		pnlPasses.add(txtPasses, BorderLayout.EAST);
		pnlPulse.add(pnlPoints, null);
		pnlPoints.add(lblPoints, BorderLayout.CENTER);
		pnlPoints.add(txtPoints, BorderLayout.EAST);

		pnlWaveData.add(pnlKalman, BorderLayout.CENTER);
		pnlKalman.add(pnlQ, null);
		pnlQ.add(lbl_q, BorderLayout.CENTER);
		pnlQ.add(txt_q, BorderLayout.EAST);
		pnlKalman.add(pnlR, null);
		pnlR.add(lbl_r, BorderLayout.CENTER);
		pnlR.add(txt_r, BorderLayout.EAST);
		pnlKalman.add(pnlP, null);
		pnlP.add(lbl_p, BorderLayout.CENTER);
		pnlP.add(txt_p, BorderLayout.EAST);
		pnlKalman.add(pnlX, null);
		pnlX.add(lbl_x, BorderLayout.CENTER);
		pnlX.add(txt_x, BorderLayout.EAST);

		pnlSeismic.add(pnlSeismicButton, BorderLayout.NORTH);
		pnlSeismicButton.add(rbSeismic, BorderLayout.CENTER);
		pnlSeismicButton.add(lblOrder1, BorderLayout.WEST);

		pnlSeismic.add(pnlSeismicTrack, BorderLayout.CENTER);
		pnlSeismicTrack.add(pnlRange, null);
		pnlSeismicTrack.add(pnlMagnitude, null);

		pnlConvolve.add(pnlCompute, BorderLayout.SOUTH);
		pnlCompute.add(btnCompute, BorderLayout.CENTER);

		return pnlConvolve;
	}
	
	/**
	* Builds the limits panel of the averaged pressure plot track
	*/
	private JPanel BuildTrack1LimitsPanel()
	{
		JPanel pnlTrack1 = new JPanel();
		JPanel pnlMinimum1 = new JPanel();
		JPanel pnlMaximum1 = new JPanel();

		TitledBorder bdrTrack1 = new TitledBorder(
			new EtchedBorder(EtchedBorder.RAISED, Color.white,
			new Color(165, 163, 151)), seisTracksStruct.SEIS_TRACK_DESC[_PRESSURE_AVG] + " Plot Track");
		bdrTrack1.setTitleFont(new java.awt.Font("Dialog", 1, 13));
		TitledBorder bdrMinimum1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Minimum");
		bdrMinimum1.setTitleFont(new java.awt.Font("Dialog", 1, 11));
		TitledBorder bdrMaximum1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Maximum");
		bdrMaximum1.setTitleFont(new java.awt.Font("Dialog", 1, 11));

		pnlTrack1.setLayout(new GridLayout());
		pnlTrack1.setBorder(bdrTrack1);

		pnlMinimum1.setLayout(new BorderLayout());
		pnlMinimum1.setBorder(bdrMinimum1);
		pnlMinimum1.add(txtMinimum1);
		this.txtMinimum1.setText("");
		this.txtMinimum1.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtMinimum1.addFocusListener(new psiSmoothingPanelFocusAdapter(this));

		pnlMaximum1.setLayout(new BorderLayout());
		pnlMaximum1.setBorder(bdrMaximum1);
		pnlMaximum1.add(txtMaximum1);
		this.txtMaximum1.setText("");
		this.txtMaximum1.setHorizontalAlignment(SwingConstants.TRAILING);
		this.txtMaximum1.addFocusListener(new psiSmoothingPanelFocusAdapter(this));


		pnlTrack1.add(pnlMinimum1, null);
		pnlTrack1.add(pnlMaximum1, null);

		return pnlTrack1;
	}

	/**
	*  Closes Contents of Panel
	*/
	public void close()
	{
		stCMN		= null;
		notifier	= null;
		stData		= null;

		if (stAvg != null)
		{
			// The result structure is deleted before its reference is dropped; the raw and
			// magnitude data belong to the caller and are only dereferenced.
			stAvg.delete();
		}
		stAvg		= null;
		stMag		= null;
		plotframe	= null;
		
		closeXYPlot();

		pnlConvolve = null;
		txtMinimum1 = null;
		txtMaximum1 = null;
		rbRaw = null;
		rbAvg = null;
		txtPasses = null;
		txtPoints = null;
		txt_q = null;
		txt_r = null;
		txt_p = null;
		txt_x = null;
		rbNone = null;
		rbPulse = null;
		rbSquare = null;
		rb2Square = null;
		rbKalman = null;
		txtStart = null;
		txtEnd = null;
		txtMinimum = null;
		txtMaximum = null;
		rbSeismic = null;
		btnCompute = null;
				
		// frame is not among the fields cleared above, so it is still available to dispose.
		frame.dispose();
	}

	/**
	*  Closes the current XY Plot
	*/
	private void closeXYPlot()
	{
		// Closes the plot window before deleting the curve structures it displays; plotXY resets
		// iPlot after calling this.
		if (plotXY != null)
		{
			plotXY.close();
		}
		plotXY = null;
		if (iPlot > 0)
		{
			for (int i = 0; i < iPlot; i++)
			{
				if (stPlot[i] != null)
				{
					stPlot[i].delete();
				}
				stPlot[i] = null;
			}
			stPlot = null;
		}
	}

	/**
	* Returns the filtered pressure data
	*/
	public seisStruct getData()
	{
		// Null until a computation has produced a result.
		return stAvg;
	}

	/**
	*  Gets the title
	*
	* @return  String
	*/
	public String getTitle()
	{
		return sTitle;
	}

	/**
	*  Sets the raw pressure data and uses its mean as the initial pressure
	*
	* @param  stData  raw pressure data
	*/
	public void setData(seisStruct stData)
	{
		// The mean of the data becomes the Kalman initial pressure and replaces any typed value in
		// txt_x; the XY plot is then rebuilt to include the new series.
		this.stData = stData;
		x = psiMath.mean(stData);
		txt_x.setText("" + x);
		plotXY();
	}

	/**
	*  Sets the magnitude data
	*
	* @param  stMag  magnitude data
	*/
	public void setMagData(seisStruct stMag)
	{
		this.stMag = stMag;
		plotXY();
	}

	
	/**
	*  Sets the plot frame that displays the filtered data
	*
	* @param  plot  plot frame
	*/
	public void setPlot(seisPlotFrame plot)
	{
		// Needed before Compute finishes or before the track limits are edited.
		plotframe = plot;
	}

	/**
	*  Sets the title
	*
	* @param  s  The new title
	*/
	public void setTitle(String s)
	{
		// Copies the title. It appears as the third line of the XY plot title only while no result
		// exists, because a result's filter description replaces it.
		sTitle = new String(s);
	}

	/**
	*  Enables the fields and buttons that fit the selected filter
	*/
	private void setButtons()
	{
		// Initially make all fields non Editable
		this.txtPasses.setEditable(false);
		// Only the fields of the chosen filter become editable: pulse enables passes and points,
		// Kalman enables q, r, p and x, and any other choice leaves all six read-only.
		this.txtPoints.setEditable(false);
		this.txt_q.setEditable(false);
		this.txt_r.setEditable(false);
		this.txt_p.setEditable(false);
        this.txt_x.setEditable(false);

		if (this.rbPulse.isSelected() == true)
		{
			this.txtPasses.setEditable(true);
			this.txtPoints.setEditable(true);
		}

		if (this.rbKalman.isSelected() == true)
		{
			this.txt_q.setEditable(true);
			this.txt_r.setEditable(true);
			this.txt_p.setEditable(true);
            this.txt_x.setEditable(true);
		}

		// Enable Average Button if data exists
		rbAvg.setEnabled(false);
		if (stAvg != null)
		{
			rbAvg.setEnabled(true);
		}

		// Compute stays disabled while both iWave and iWave2 are _NONE, which matches the early
		// return in Compute.
		this.btnCompute.setEnabled(false);
		if ((iWave != _NONE) || (iWave2 != _NONE))
		{
			this.btnCompute.setEnabled(true);
		}

		// The order labels appear only when a standard wave and the seismic wave are both chosen,
		// since only then do two steps run in sequence.
		if (((this.rbPulse.isSelected() == true) || (this.rbSquare.isSelected() == true) || (this.rb2Square.isSelected() == true)) && (this.rbSeismic.isSelected() == true))
		{
			this.lblOrder1.setText("1st");
			this.lblOrder2.setText("2nd");
		}
		else
		{
			this.lblOrder1.setText("");
			this.lblOrder2.setText("");
		}
	}

	/**
	 * Rebuilds the XY plot from scratch. It closes any previous plot, copies up to the first 100
	 * values of each present series into curves in the order raw, filtered, magnitude, and then
	 * widens the first curve's Y range to cover the second.
	 */
	private void plotXY()
	{
		// Local cap on the number of values copied from each series; it hides the iPoints field,
		// so the title always reads 100.
		int	iPoints = 100;

		double []ddData = null;

		double dMin = 0;
		double dMax = 0;

		int i;
		int j;

		closeXYPlot();

		stPlot = new seisPlotXYStruct[3];
		iPlot = 0;

		if (stData != null)
		{
			j = 0;
			// The array is always 100 long. For a series of 40 rows, slots 40 to 99 keep their
			// default 0.0, and loadData plots all 100 values.
			ddData = new double[iPoints];
			for (i = 0; i < stData.iRows; i++)
			{
				if (j < iPoints)
				{
					ddData[j] = stData.data[i];
					if (ddData[j] < dMin)
					{
						dMin = ddData[j];
					}
					if (ddData[j] > dMax)
					{
						dMax = ddData[j];
					}
					j++;
				}
			}
			stPlot[iPlot] = loadData(ddData);
			iPlot++;
		}

		if (stAvg != null)
		{
			j = 0;
			ddData = new double[iPoints];
			for (i = 0; i < stAvg.iRows; i++)
			{
				if (j < iPoints)
				{
					ddData[j] = stAvg.data[i];
					if (ddData[j] < dMin)
					{
						dMin = ddData[j];
					}
					if (ddData[j] > dMax)
					{
						dMax = ddData[j];
					}
					j++;
				}
			}
			stPlot[iPlot] = loadData(ddData);
			iPlot++;
		}

		if (stMag != null)
		{
			j = 0;
			ddData = new double[iPoints];
			for (i = 0; i < stMag.iRows; i++)
			{
				if (j < iPoints)
				{
					ddData[j] = stMag.data[i];
					if (ddData[j] < dMin)
					{
						dMin = ddData[j];
					}
					if (ddData[j] > dMax)
					{
						dMax = ddData[j];
					}
					j++;
				}
			}
			stPlot[iPlot] = loadData(ddData);
			iPlot++;
		}

		// Do if has more then one plot
		if (iPlot > 1)
		{
			if (stPlot[1].dYMinimum < stPlot[0].dYMinimum)
			{
				stPlot[0].dYMinimum = stPlot[1].dYMinimum;
			}
			if (stPlot[1].dYMaximum > stPlot[0].dYMaximum)
			{
				stPlot[0].dYMaximum = stPlot[1].dYMaximum;
			}
			stPlot[0].dYMinimum = (int)(stPlot[0].dYMinimum * 100) / 100.0;
			stPlot[0].dYMaximum = (int)(stPlot[0].dYMaximum * 100) / 100.0;
			stPlot[0].dYIncrement = (stPlot[0].dYMaximum - stPlot[0].dYMinimum) / 5.0;
			stPlot[0].dYIncrement = (int)(stPlot[0].dYIncrement * 1000) / 1000.0;
		}

		// If stData is null while stAvg or stMag is not, the title line below dereferences stData.
		// With no data at all there is nothing to plot.
		if ((stPlot != null) && (stPlot[0] != null) && (stPlot[0].iRows > 0))
		{
			plotXY = new seisPlotXYFrame(iPlot, stPlot);
			plotXY.setTitle1("First " + iPoints + " points of Pressure Data - " + stData.location);
			// The legend is set only when there are exactly two curves, and it names the first
			// curve red raw data and the second green averaged data.
			if (iPlot == 2)
			{
				plotXY.setTitle2("Red Curve - Raw Data; Green Curve - Averaged Data");
			}
			plotXY.setTitle3(sTitle);
			// When a result exists, its filter name and settings replace sTitle as the third title
			// line.
			if (stAvg != null)
			{
				plotXY.setTitle3(stAvg.sData + " - " + stAvg.sData2 + " " + stAvg.sData3);
			}
		}
	}

	// Builds the XY plot structure of the data points
	private static seisPlotXYStruct loadData(double[] dData)
	{
		int					i = 0;
		seisPlotXYStruct	stPlot = new seisPlotXYStruct();
		double             	dYMinimum = 0;
		double             	dYMaximum = 0;

		if (dData != null)
		{
			stPlot.sTitle1 = new String("First 100 Points of Pressure Data");
			if (dData.length > 0)
			{
				stPlot.iXLog = seisPlotXYStruct.LINEAR;
				stPlot.iXCycles = 1;
				stPlot.dXMaximum = 100.0;
				stPlot.dXMinimum = 0.0;
				stPlot.dXIncrement = 10.0;
				stPlot.sXMnemonic = new String("No");
				stPlot.sXAxis = new String("Number (100 pts = 100 seconds)");

				for (i = 0; i < dData.length; i++)
				{
					// Seeding the limits from the first value keeps data that is all positive or
					// all negative from being bounded by the zero start values.
					if (i == 0)
					{
						dYMinimum = dData[i];
						dYMaximum = dData[i];
					}
					if (dData[i] < dYMinimum)
					{
						dYMinimum = dData[i];
					}
					if (dData[i] > dYMaximum)
					{
						dYMaximum = dData[i];
					}
				}
				// Flat data gets a Y range of one unit; for example, all values 5.0 give limits
				// 5.0 to 6.0 with steps of 0.1.
				if (dYMinimum == dYMaximum)
				{
					dYMaximum = dYMinimum + 1;
				}

				stPlot.iYLog = seisPlotXYStruct.LINEAR;
				stPlot.iYCycles = 1;
				stPlot.dYMaximum = dYMaximum;
				stPlot.dYMinimum = dYMinimum;
				stPlot.dYIncrement = (dYMaximum - dYMinimum) / 10.0;
				stPlot.sYMnemonic = new String("MAG");
				stPlot.sYAxis = new String("Magnitude");
				
				stPlot.iRows = dData.length;

				stPlot.depths = new double[stPlot.iRows];
				stPlot.dX = new double[stPlot.iRows];
				stPlot.dY = new double[stPlot.iRows];
				stPlot.dZ = new double[stPlot.iRows];
				stPlot.sZ = new String[stPlot.iRows];
				stPlot.stSymbols = new plotSymbolStruct[stPlot.iRows];

				for (i = 0; i < dData.length; i++)
				{
					stPlot.depths[i] = 0;
					stPlot.dX[i] = i;
					stPlot.dY[i] = dData[i];
					stPlot.dZ[i] = 0;
					stPlot.sZ[i] = new String("");
					stPlot.stSymbols[i] = plotSymbol.getPlotSymbolStructure(1, 0, 0, 0, 0, "NONE");
				}
			}
		}
    
		return stPlot;
	}

	/**
	* Filters the pressure data with the selected filters
	*/
	public void Compute()
	{

		if ((iWave == _NONE) && (iWave2 == _NONE))
		{
			return;
		}

		// The pass count is parsed here from the field text rather than taken from the iPasses
		// field, which this local hides; the same value labels the result. A count of zero or less
		// skips the standard filter loop.
		int iPasses = cmnString.stringToInt(this.txtPasses.getText());
		// ComputeCreated runs before the standard filter, so a following pulse smooths the wave
		// result, in line with the 1st and 2nd labels.
		if (iWave2 != _NONE)
		{
			if (iWave2 == _WAVE)
			{
				// Create seismic wave average
				ComputeCreated();
			}
		}
		if (iWave != _NONE)
		{
			for (int i = 0; i < iPasses; i++)
			{
				switch (iWave)
				{
					case _PULSE:
						// The first pass reads the source chosen by iType unless a wave result
						// already exists, and every later pass reads stAvg. In raw mode with 3
						// passes, stAvg becomes avg(avg(avg(stData))).
						if (iWave2 == _NONE)
						{
							if (i == 0)
							{
								if (iType == RAW_DATA)
								{
									ComputeStandard(stData);
								}
								else
								{						
									ComputeStandard(stAvg);
								}
							}
							else
							{
								// Compute Standard Wave
								ComputeStandard(stAvg);
							}
						}
						else
						{
							// Compute Standard Wave
							ComputeStandard(stAvg);
						}
						break;

					// Every Kalman pass starts again from stData with the same q, r, p and x, and
					// the result of the last pass is kept.
					case _KALMAN:
							// Compute Kalman Filter using defined variables
							ComputeKalman(stData);
						break;
				
					case _NONE:
					case _SQR:
					case _SQR_2:
				}
			}
		}

		// Nothing more to do when no filter produced a result, for example because no data was set.
		if (stAvg == null)
		{
			return;
		}
		// Recomputes the minimum and maximum over the result so the track limits fit it; with zero
		// rows both keep their previous values.
		for (int i = 0; i < stAvg.iRows; i++)
		{
			if (i == 0)
			{
				stAvg.dMinimum = stAvg.data[i];
				stAvg.dMaximum = stAvg.data[i];
			}
			if (stAvg.data[i] < stAvg.dMinimum)
			{
				stAvg.dMinimum = stAvg.data[i];
			}
			if (stAvg.data[i] > stAvg.dMaximum)
			{
				stAvg.dMaximum = stAvg.data[i];
			}
		}

		// Labels are cleared first, so a result built only from the seismic wave carries blank
		// labels.
		stAvg.sData = new String("");
		stAvg.sData2 = new String("");

		if (iWave != _NONE)
		{
			// This branch runs only when iWave is not _NONE, which keeps the FILTERS index in
			// range.
			stAvg.sData = new String(FILTERS[iWave]);
			switch (iWave)
			{
				case _PULSE:
					// The points count shown here comes from the iPoints field, as last stored by
					// focusLostWave, while ComputeStandard parsed the field text.
					stAvg.sData2 = new String("# of Passes: " + iPasses + "  # of Points: " + iPoints);
					break;

				case _KALMAN:
					String q1 = new DecimalFormat("###.########").format(q);
					stAvg.sData2 = new String("Po: " + x + " Noise:");
					stAvg.sData3 = new String("Process=" + q1 + " Meas.= " + r + "  Est.= " + p);
					break;
				
				case _NONE:
				case _SQR:
				case _SQR_2:
			}
		}

		// Limits are cut toward zero to two decimals before display; for example 12.349 becomes
		// 12.34 and -0.567 becomes -0.56.
		stAvg.dMinimum = (int)(stAvg.dMinimum * 100) / 100.0;
		stAvg.dMaximum = (int)(stAvg.dMaximum * 100) / 100.0;

		txtMinimum1.setText("" + stAvg.dMinimum);
		txtMaximum1.setText("" + stAvg.dMaximum);

		// The result is pushed to the averaged-pressure track and refreshed before the XY plot is
		// rebuilt; plotframe must already be set.
		plotframe.setData(_PRESSURE_AVG, stAvg);
		plotframe.refresh();
		
		plotXY();
		
		// setButtons runs after stAvg is set, so the button for the filtered source becomes
		// available.
		setButtons();
		
		if (notifier != null)
		{
			notifier.notifyObservers(new String("Average Pressure Complete"));
		}
	}

	/**
	 * Replaces stAvg with a moving average of st, using iWave as the wave code and the point count
	 * parsed from the field text; a null source leaves stAvg unchanged.
	 */
	private void ComputeStandard(seisStruct st)
	{
		int             iPoints = 0;

		if (st == null)
		{
			return;
		}

		iPoints = cmnString.stringToInt(this.txtPoints.getText());

		stAvg = psiMath.movingAverage(st, iWave, iPoints);
	}

	/**
	 * Replaces stAvg with the Kalman result for st using the stored q, r, p and x; a null source
	 * leaves stAvg unchanged.
	 */
	private void ComputeKalman(seisStruct st)
	{
		if (st == null)
		{
			return;
		}

		stAvg = psiUtility.kalman(st, q, r, p, x);
	}

	/**
	 * Reads a start-to-end range and the magnitude limits from the text fields and has
	 * psiMath.loadData build an array from the source. It then passes that array and its length to
	 * psiMath.movingAverage and keeps the result in stAvg.
	 */
	private void ComputeCreated()
	{
		int             iStart = 0;
		int             iEnd = 0;
		double          dMinimum = 0.0;
		double          dMaximum = 0.0;
		double []		dData = null;
		seisStruct st = null;

		// The source follows the Raw/Filtered choice. With Filtered chosen and no earlier result,
		// or with no data, st is null and nothing is computed.
		if (iType == RAW_DATA)
		{
			st = stData;
		}
		else
		{
			st = stAvg;
		}
		if (st == null)
		{
			return;
		}

		// These values are parsed from the current text, so an entry counts even if focus handling
		// has not yet stored it.
		iStart = cmnString.stringToInt(this.txtStart.getText());
		iEnd = cmnString.stringToInt(this.txtEnd.getText());
		dMinimum = cmnString.stringToDouble(this.txtMinimum.getText());
		dMaximum = cmnString.stringToDouble(this.txtMaximum.getText());

		dData = psiMath.loadData(iStart, iEnd, dMinimum, dMaximum, st);

		stAvg = psiMath.movingAverage(st, dData.length, dData);
	}

	/**
	* This is called for all actions in the panel
	*
	* @param  e  ActionEvent
	*/
	public void actionPerformed(ActionEvent e)
	{
		// Each test compares a different source, so at most one branch matches. setButtons then
		// runs for every event, including Compute, before any work starts.
		if (e.getSource() == this.rbRaw)
		{
			iType = RAW_DATA;
		}
		if (e.getSource() == this.rbAvg)
		{
			iType = AVG_DATA;
		}

		if (e.getSource() == this.rbNone)
		{
			iWave = _NONE;
		}
		if (e.getSource() == this.rbPulse)
		{
			iWave = _PULSE;
		}
		if (e.getSource() == this.rbSquare)
		{
			iWave = _SQR;
		}
		if (e.getSource() == this.rb2Square)
		{
			iWave = _SQR_2;
		}
		if (e.getSource() == this.rbKalman)
		{
			iWave = _KALMAN;
		}

		if (e.getSource() == this.rbSeismic)
		{
			// The selection state is read after the click, so selecting the button sets _WAVE and
			// clearing it sets _NONE.
			if (rbSeismic.isSelected() == true)
			{
				iWave2 = _WAVE;
			}
			else
			{
				iWave2 = _NONE;
			}
		}

		setButtons();

		if (e.getSource() == this.btnCompute)
		{
			// Compute is not called directly here; WaitCompute runs it on a worker thread behind a
			// wait animation.
			WaitCompute();
		}

	}

	/**
	* When text fields lose focus
	*
	* @param  e FocusEvent
	*/
	protected void focusLost(FocusEvent e)
	{
		// Each handler ignores sources it does not own, so both can run for every focus event.
		focusLostTrack1(e);
		focusLostWave(e);
	}

	/**
	* When text fields lose focus
	*
	* @param  e FocusEvent
	*/
	protected void focusLostTrack1(FocusEvent e)
	{
		int             iFound = 0;
		int             iScale = _NONE;
		String             sMessage = new String("");
		String             s = new String("");

		if (e.getSource() == txtMinimum1)
		{
			iData = MINIMUM1;
			iFound = 1;
			s = new String(txtMinimum1.getText().trim());
			sMessage = new String("Minimum Value is a Numeric Field");
		}
		if (e.getSource() == txtMaximum1)
		{
			iData = MAXIMUM1;
			iFound = 1;
			s = new String(txtMaximum1.getText().trim());
			sMessage = new String("Maximum Value is a Numeric Field");
		}
		if (iFound == 1)
		{
			// A non-numeric entry is reported, and the field is reset to the result's limit, or to
			// blank when no result exists.
			if (!cmnString.isNumeric(s))
			{
				JOptionPane.showMessageDialog(null, sMessage, "ERROR", JOptionPane.ERROR_MESSAGE);
				switch (iData)
				{
					case MINIMUM1:
						// Blank until a computation has produced stAvg.
						txtMinimum1.setText(stAvg != null ? "" + stAvg.dMinimum : "");
						break;

					case MAXIMUM1:
						txtMaximum1.setText(stAvg != null ? "" + stAvg.dMaximum : "");
						break;
				}
			}
			else
			{
				switch (iData)
				{
					case MINIMUM1:
					case MAXIMUM1:
						// Both fields are read, so editing either one sends the pair to the
						// averaged-pressure track.
						double dMin = cmnString.stringToDouble(txtMinimum1.getText());
						double dMax = cmnString.stringToDouble(txtMaximum1.getText());
						plotframe.setLimits(_PRESSURE_AVG, dMin, dMax);
						break;
				}
			}
		}
	}

	/**
	* When text fields lose focus
	*
	* @param  e FocusEvent
	*/
	protected void focusLostWave(FocusEvent e)
	{
		int             iFound = 0;
		int             iScale = _NONE;
		String             sMessage = new String("");
		String             s = new String("");

		// The iData tag chosen below selects exactly one case in each of the switches that follow.
		if (e.getSource() == txtPasses)
		{
			iData = PASSES;
			iFound = 1;
			s = new String(txtPasses.getText().trim());
			sMessage = new String("Number of Passes Value is a Numeric Field");
		}
		if (e.getSource() == txtPoints)
		{
			iData = POINTS;
			iFound = 1;
			s = new String(txtPoints.getText().trim());
			sMessage = new String("Points Value is a Numeric Field");
		}
		if (e.getSource() == txtStart)
		{
			iData = START;
			iFound = 1;
			s = new String(txtStart.getText().trim());
			sMessage = new String("Start Value is a Numeric Field");
		}
		if (e.getSource() == txtEnd)
		{
			iData = END;
			iFound = 1;
			s = new String(txtEnd.getText().trim());
			sMessage = new String("End Value is a Numeric Field");
		}
		if (e.getSource() == txtMinimum)
		{
			iData = MINIMUM;
			iFound = 1;
			s = new String(txtMinimum.getText().trim());
			sMessage = new String("Minimum Value is a Numeric Field");
		}
		if (e.getSource() == txtMaximum)
		{
			iData = MAXIMUM;
			iFound = 1;
			s = new String(txtMaximum.getText().trim());
			sMessage = new String("Maximum Value is a Numeric Field");
		}

		//Kalman Variables
		if (e.getSource() == txt_q)
		{
			iData = _Q;
			iFound = 1;
			s = new String(txt_q.getText().trim());
			sMessage = new String("Process noise Value is a Numeric Field");
		}
		if (e.getSource() == txt_r)
		{
			iData = _R;
			iFound = 1;
			s = new String(txt_r.getText().trim());
			sMessage = new String("Measurement noise Value is a Numeric Field");
		}
		if (e.getSource() == txt_p)
		{
			iData = _P;
			iFound = 1;
			s = new String(txt_p.getText().trim());
			sMessage = new String("Estimation Error Value is a Numeric Field");
		}
		if (e.getSource() == txt_x)
		{
			iData = _X;
			iFound = 1;
			s = new String(txt_x.getText().trim());
			sMessage = new String("Initial Pressure is a Numeric Field");
		}

		if (iFound == 1)
		{
			// An invalid entry is reported and the last accepted value is restored into the field,
			// so the stored fields change only on numeric entries.
			if (!cmnString.isNumeric(s))
			{
				JOptionPane.showMessageDialog(null, sMessage, "ERROR", JOptionPane.ERROR_MESSAGE);
				switch (iData)
				{
					case PASSES:
						txtPasses.setText("" + iPasses);
						break;

					case POINTS:
						txtPoints.setText("" + iPoints);
						break;

					case START:
						txtStart.setText("" + iStart);
						break;

					case END:
						txtEnd.setText("" + iEnd);
						break;

					case MINIMUM:
						txtMinimum.setText("" + dMinimum);
						break;

					case MAXIMUM:
						txtMaximum.setText("" + dMaximum);
						break;

					//Kalman Filter Values
					case _P:
						txt_p.setText("" + p);
						break;

					case _Q:
						// Formatted the same way as at build time, so the small value is not shown
						// in scientific notation.
						String q1 = new DecimalFormat("###.########").format(q);
						txt_q.setText(q1);
						break;

					case _R:
						txt_r.setText("" + r);
						break;

					case _X:
						txt_x.setText("" + x);
						break;
					} // end case
			}
			else
			{
				switch (iData)
				{
					case PASSES:
						// Accepted values go into the fields. ComputeKalman reads the Kalman
						// inputs from these, while the other compute steps parse the text again.
						iPasses = cmnString.stringToInt(s);
						break;

					case POINTS:
						iPoints = cmnString.stringToInt(s);
						break;

					case START:
						iStart = cmnString.stringToInt(s);
						break;

					case END:
						iEnd = cmnString.stringToInt(s);
						break;

					case MINIMUM:
						dMinimum = cmnString.stringToDouble(s);
						break;

					case MAXIMUM:
						dMaximum = cmnString.stringToDouble(s);
						break;

					//Kalman Filter Values
					case _P:
						p = cmnString.stringToDouble(s);
						break;

					case _Q:
						q = cmnString.stringToDouble(s);
						break;

					case _R:
						r = cmnString.stringToDouble(s);
						break;

					case _X:
						x = cmnString.stringToDouble(s);
						break;
				} // end case
			}
		}
	}

	/**
	 * Shows a wait animation and runs Compute on a SwingWorker, so the click handler returns at
	 * once; finished stops the animation.
	 */
	public void WaitCompute()
	{
		URL url = null;
		// If the URL cannot be formed, the error is printed and the animation is built with a null
		// URL.
		try
		{
			url = new URL("http://www.images.example/waitimages//");
		}
		catch (Exception e)
		{
			System.out.println("Wrong Image Directory" + e);
		}

		// Declared final so the anonymous worker below can stop this animation.
		final utilWaitAnimation pDialog = new utilWaitAnimation(url);
		pDialog.startAnimation();

		// Get Data now
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				Compute();
				return "OK";
			}
			// Close Animation
			public void finished()
			{
				pDialog.stopAnimation();
			}
		};
		worker.start();
	}
}
