/*
 * Provides a Swing panel and a separate pop-up window for filtering a seismic signal and showing
 * the result. The filter window offers a moving average with a standard wave (pulse, square or two
 * squares), a Kalman filter, or a wave built from a range of the signal itself. These can be
 * combined, and the result is kept in stAvg. Compute runs on a SwingWorker behind a wait
 * animation. It writes stAvg's rounded limits into the track minimum and maximum fields, pushes
 * stAvg to the seisPlotFrame given by setPlot, redraws an XY plot of the first 100 points, and
 * notifies observers. Focus-loss handlers check each numeric field and either store its value or
 * restore the last good value.
 */
package seismic.gui;

import cmn.cmnString;
import cmn.cmnStruct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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

import seismic.math.seismicMath;
import seismic.seisPlotXYStruct;
import seismic.seisStruct;
import seismic.seisTracksStruct;

import util.SwingWorker;
import util.utilWaitAnimation;

public class seisSmoothingPanel
   extends JPanel implements ActionListener
{
   private static final int _SEISMIC_AVG = 1;
   private static final int _SEISMIC_MAG = 2;
   private static final int[] SCALE = seisTracksStruct.SCALE;

   private cmnStruct stCMN = null;
   private Observable notifier = null;
   private seisStruct stData = null;
   private seisStruct stAvg = null;
   private seisStruct stMag = null;
   private seisPlotFrame plotframe = null;
   private seisPlotXYFrame plotXY = null;
   private seisPlotXYStruct[] stPlot = null;
   /**
    * Number of filled slots in stPlot, from 0 to 3. closeXYPlot uses it to know how many entries
    * to delete.
    */
   private int iPlot = 0;
   /**
    * Passes, point count, wave point range and wave magnitudes hold the last values accepted by
    * focusLostWave. They are written back into their text fields when the user types something
    * non-numeric.
    */
   private int iPasses = 1;
   private int iPoints = 100;
   private int iStart = 0;
   private int iEnd = 100;
   /**
    * Kalman parameters passed to seismicMath.kalman: process noise q, measurement noise r,
    * estimation noise p and the initial value x. They change only through a valid edit of txt_q,
    * txt_r, txt_p or txt_x.
    */
   private double q = 0.00001;
   private double r = 0.01;
   private double p = 1.0;
   private double x = 0.0;
   private double dMinimum = -1.0;
   private double dMaximum = 1.0;
   /**
    * Third title of the XY plot when no filtered result exists. Once stAvg is set, the filter
    * description replaces it.
    */
   private String sTitle = "";
   /**
    * Filter codes. _PULSE through _KALMAN double as indexes into FILTERS, so FILTERS[iWave] is the
    * filter's display name; for example _KALMAN (4) gives "Kalman Filter".
    */
   private static final int _NONE = -1;
   private static final int _PULSE = 0;
   private static final int _SQR = 1;
   private static final int _SQR_2 = 2;
   private static final int _WAVE = 3;
   private static final int _KALMAN = 4;
   /**
    * iWave is the chosen standard or Kalman filter, and iWave2 is _WAVE when a wave is built from
    * the signal. Compute does nothing while both are _NONE.
    */
   private int iWave = _NONE;
   private int iWave2 = _NONE;
   private static final String[] FILTERS =
   {
         "Square Pulse", "Square Wave", "2 Square Waves", "Seismic Wave",
         "Kalman Filter"
   };
   /**
    * Codes for the numeric text fields. The focus handlers store one in iData so that a single
    * switch can restore or store the matching value.
    */
   private static final int MINIMUM1 = 0;
   private static final int MAXIMUM1 = 1;
   private static final int PASSES = 2;
   private static final int POINTS = 3;
   private static final int START = 4;
   private static final int END = 5;
   private static final int MINIMUM = 6;
   private static final int MAXIMUM = 7;
   private static final int _P = 8;
   private static final int _Q = 9;
   private static final int _R = 10;
   private static final int _X = 11;
   private int iData = -1;
   private static final int RAW_DATA = 0;
   private static final int AVG_DATA = 1;
   /**
    * Selects whether a filter built from the signal, and the first pass of a standard wave, read
    * the raw data (stData) or the last result (stAvg).
    */
   private int iType = RAW_DATA;
   private JPanel pnlConvolve = new JPanel();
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
   private JLabel lblOrder1 = new JLabel();
   private JButton btnCompute = new JButton();
   private JFrame frame = new JFrame();

   /**
    * Builds both the panel and the hidden filter window, then sets the fields' editable state. Any
    * exception during building is printed and not rethrown, so the object is still created.
    */
   public seisSmoothingPanel(cmnStruct stCMN, Observable notifier)
   {
      try
      {
         this.stCMN = stCMN;
         this.notifier = notifier;
         jbInit();
         setButtons();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   /**
    * The panel itself shows only the track limits box. The filter controls sit in the separate
    * frame that buildAverageFrame creates.
    */
   private void jbInit()
      throws Exception
   {
      JPanel pnlContainer = new JPanel();
      JPanel pnlTrack = new JPanel(); ;

      setLayout(new BorderLayout());
      pnlContainer.setLayout(new BorderLayout());
      pnlTrack = BuildTrack1LimitsPanel();
      buildAverageFrame();
      add(pnlContainer, java.awt.BorderLayout.NORTH);
      pnlContainer.add(pnlTrack, java.awt.BorderLayout.NORTH);
   }

   /**
    * The frame is 400 by 400, 100 pixels from the left and centred vertically. For example, on a
    * 1080-pixel-high screen it sits at y = (1080 - 400) / 2 = 340. It stays hidden until
    * displayFilterFrame is called.
    */
   private void buildAverageFrame()
   {
      frame.setTitle("Filter Raw Seismic Data");
      pnlConvolve = buildAveragePanel();
      frame.getContentPane().add(pnlConvolve, null);
      frame.setSize(400, 400);
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Dimension dim = toolkit.getScreenSize();
      frame.setLocation(100, (dim.height - frame.getSize().height) / 2);
      frame.setResizable(true);
      frame.setVisible(false);
      frame.addWindowListener(new buildAverageFrameS_WindowListener());
   }

   /**
    * Closing the window only hides it, so the chosen filter and field values survive until
    * displayFilterFrame shows it again.
    */
   public class buildAverageFrameS_WindowListener
      extends WindowAdapter
   {
      public void windowClosing(WindowEvent e)
      {
         frame.setVisible(false);
      }
   }

   public void displayFilterFrame()
   {
      frame.setVisible(true);
   }

   /**
    * rbRaw and rbAvg go into a ButtonGroup, so at most one stays selected. Their action events set
    * iType. Only the wave panel is placed in the returned container.
    */
   private JPanel buildAveragePanel()
   {
      JPanel pnlAverage = new JPanel();
      JPanel pnlAvgSeismic = new JPanel();
      ButtonGroup rgType = new ButtonGroup();
      TitledBorder avgSeismic = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
                                                 "Set Seismic Data to Filter");
      JPanel pnlConvolveWave = new JPanel();

      avgSeismic.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      pnlAverage.setLayout(new BorderLayout());

      pnlAvgSeismic.setBorder(avgSeismic);
      rbRaw.setSelected(true);
      rbRaw.setText("Use Raw Data");
      rbRaw.addActionListener(this);
      rbAvg.setSelected(true);
      rbAvg.setText("Use Filtered Data");
      rbAvg.addActionListener(this);
      pnlConvolveWave = buildConvolveWavePanel();
      pnlAvgSeismic.add(rbRaw, null);
      pnlAvgSeismic.add(rbAvg, null);
      rgType.add(rbRaw);
      rgType.add(rbAvg);
      pnlAverage.add(pnlConvolveWave, java.awt.BorderLayout.CENTER);
      return pnlAverage;
   }

   /**
    * Lays out the filter controls: standard wave radios with passes and points, the signal-built
    * wave with its point range and magnitudes, the Kalman radio with its four noise fields, and
    * the Compute button. Each radio and the button report to actionPerformed, and each numeric
    * field reports focus loss to focusLost through seisSmoothingPanelFocusAdapter.
    */
   private JPanel buildConvolveWavePanel()
   {
      JPanel pnlConvolveSignal = new JPanel();
      JPanel pnlStandardFilter = new JPanel();
      JPanel jPanel5 = new JPanel();
      JPanel pnlStandardRadio = new JPanel();
      JPanel pnlPassesPoints = new JPanel();
      JPanel pnlPasses = new JPanel();
      JLabel lblPasses = new JLabel();
      JPanel pnlPoints = new JPanel();
      JLabel lblPoints = new JLabel();
      JPanel pnlCreateWave = new JPanel();
      JPanel pnlSeismicFilter = new JPanel();
      JPanel pnlSeismicRadio = new JPanel();
      JPanel pnlSeismicFilter2 = new JPanel();
      JPanel pnlRangeMagnitudes = new JPanel();
      JPanel pnlPointRange = new JPanel();
      JPanel pnlStart = new JPanel();
      JPanel pnlEnd = new JPanel();
      JPanel pnlMagnitudes = new JPanel();
      JPanel pnlMinimum = new JPanel();
      JPanel pnlMaximum = new JPanel();
      JPanel pnlKalman = new JPanel();
      JPanel pnlKalman2 = new JPanel();
      JPanel pnlKalman3 = new JPanel();
      JLabel lblKalman3 = new JLabel();
      JPanel pnlKalman4 = new JPanel();
      JLabel lblKalman4 = new JLabel();
      JPanel pnlKalman5 = new JPanel();
      JLabel lblKalman5 = new JLabel();
      JPanel pnlKalman6 = new JPanel();
      JLabel lblKalman6 = new JLabel();
      JPanel pnlCompute = new JPanel();
      // None, the standard waves and Kalman share one group, so choosing Kalman clears any
      // standard wave. rbSeismic stays outside the group and can be combined with a standard wave.
      ButtonGroup rgWave = new ButtonGroup();
      TitledBorder waveFilter = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
         Color.white, new Color(165, 163, 151)),
         "Convolve Seismic Signal with Wave");
      TitledBorder waveCreated = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Create Wave Filter from Seismic Data");
      TitledBorder waveStandard = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Standard Wave Filters");
      TitledBorder pointRange = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Wave Point Range");
      TitledBorder waveStart = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Start");
      TitledBorder waveEnd = new TitledBorder(BorderFactory.createEtchedBorder(Color.
         white, new Color(165, 163, 151)), "End");
      TitledBorder waveMagnitudes = new TitledBorder(BorderFactory.
         createEtchedBorder(Color.white, new Color(165, 163, 151)),
         "Wave Magnitudes");
      TitledBorder waveMinimum = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Min");
      TitledBorder waveMaximum = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Max");
      TitledBorder kalmanFilter = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Kalman Filter");

      waveFilter.setTitleFont(new java.awt.Font("Dialog", 1, 13));
      waveStandard.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      waveCreated.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      pointRange.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      waveStart.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      waveEnd.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      waveMagnitudes.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      waveMinimum.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      waveMaximum.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      kalmanFilter.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      pnlConvolveSignal.setLayout(new BorderLayout());
      pnlConvolveSignal.setBorder(waveFilter);

      pnlStandardFilter.setLayout(new BorderLayout());
      pnlStandardFilter.setBorder(waveStandard);
      jPanel5.setLayout(new BorderLayout());
      // lblOrder1 and lblOrder2 start blank. setButtons fills them with "1st" and "2nd" when a
      // signal-built wave and a standard wave are both selected, which matches the order in which
      // Compute applies them.
      lblOrder2.setText("");
      pnlStandardRadio.setLayout(new GridLayout());
      rbNone.setSelected(true);
      rbNone.setHorizontalAlignment(SwingConstants.CENTER);
      rbNone.setText("None");
      rbNone.addActionListener(this);
      rbPulse.setHorizontalAlignment(SwingConstants.CENTER);
      rbPulse.setText("Pulse");
      rbPulse.addActionListener(this);
      rbSquare.setHorizontalAlignment(SwingConstants.CENTER);
      rbSquare.setText("Square Wave");
      rbSquare.addActionListener(this);
      rb2Square.setHorizontalAlignment(SwingConstants.CENTER);
      rb2Square.setText("2 Square Wave");
      rb2Square.addActionListener(this);
      rgWave.add(rbNone);
      rgWave.add(rbPulse);
      rgWave.add(rbSquare);
      rgWave.add(rb2Square);
      pnlPassesPoints.setLayout(new GridLayout());

      pnlPasses.setLayout(new BorderLayout());

      lblPasses.setText("No. of Passes: ");
      txtPasses.setText("" + iPasses);
      txtPasses.setColumns(4);
      txtPasses.setHorizontalAlignment(SwingConstants.TRAILING);
      txtPasses.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlPoints.setLayout(new BorderLayout());

      lblPoints.setText("  No. of Points: ");
      txtPoints.setText("" + iPoints);
      txtPoints.setColumns(4);
      txtPoints.setHorizontalAlignment(SwingConstants.TRAILING);
      txtPoints.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlCreateWave.setLayout(new BorderLayout());

      pnlSeismicFilter.setLayout(new BorderLayout());

      pnlSeismicFilter.setBorder(waveCreated);
      pnlSeismicRadio.setLayout(new BorderLayout());
      lblOrder1.setText("");
      rbSeismic.setHorizontalAlignment(SwingConstants.CENTER);
      rbSeismic.setText("Construct from Seismic Wave");
      rbSeismic.addActionListener(this);
      pnlSeismicFilter2.setLayout(new BorderLayout());
      pnlRangeMagnitudes.setLayout(new GridLayout());
      pnlPointRange.setLayout(new GridLayout());
      pnlPointRange.setBorder(pointRange);
      pnlStart.setLayout(new BorderLayout());
      pnlStart.setBorder(waveStart);
      txtStart.setText("" + iStart);
      txtStart.setHorizontalAlignment(SwingConstants.TRAILING);
      txtStart.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlStart.add(txtStart);
      pnlEnd.setLayout(new BorderLayout());
      pnlEnd.setBorder(waveEnd);
      txtEnd.setText("" + iEnd);
      txtEnd.setHorizontalAlignment(SwingConstants.TRAILING);
      txtEnd.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlEnd.add(txtEnd);
      pnlPointRange.add(pnlStart, null);
      pnlPointRange.add(pnlEnd, null);
      pnlMagnitudes.setLayout(new GridLayout());
      pnlMagnitudes.setBorder(waveMagnitudes);
      pnlMinimum.setLayout(new BorderLayout());
      pnlMinimum.setBorder(waveMinimum);
      txtMinimum.setText("" + dMinimum);
      txtMinimum.setHorizontalAlignment(SwingConstants.TRAILING);
      txtMinimum.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlMinimum.add(txtMinimum);
      pnlMaximum.setLayout(new BorderLayout());
      pnlMaximum.setBorder(waveMaximum);
      txtMaximum.setText("" + dMaximum);
      txtMaximum.setHorizontalAlignment(SwingConstants.TRAILING);
      txtMaximum.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlMaximum.add(txtMaximum);
      pnlMagnitudes.add(pnlMinimum, null);
      pnlMagnitudes.add(pnlMaximum, null);
      pnlKalman.setLayout(new BorderLayout());
      pnlKalman.setBorder(kalmanFilter);
      pnlKalman2.setLayout(new GridLayout(4, 1));
      rbKalman.setHorizontalAlignment(SwingConstants.CENTER);
      rbKalman.setText("Kalman");
      rbKalman.addActionListener(this);
      rgWave.add(rbKalman);
      pnlKalman3.setLayout(new BorderLayout());
      lblKalman3.setText("Process Noise (q):     ");

      // DecimalFormat keeps q in plain decimals. String concatenation would show the default
      // 0.00001 as "1.0E-5".
      String qValue = new DecimalFormat("###.########").format(q);
      txt_q.setText(qValue);
      txt_q.setColumns(7);
      txt_q.setHorizontalAlignment(SwingConstants.TRAILING);
      txt_q.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlKalman4.setLayout(new BorderLayout());
      lblKalman4.setText("Measurement Noise (r): ");
      txt_r.setText("" + r);
      txt_r.setColumns(7);
      txt_r.setHorizontalAlignment(SwingConstants.TRAILING);
      txt_r.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlKalman5.setLayout(new BorderLayout());
      lblKalman5.setText("Estimation Noise (p):  ");
      txt_p.setText("" + p);
      txt_p.setColumns(7);
      txt_p.setHorizontalAlignment(SwingConstants.TRAILING);
      txt_p.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlKalman6.setLayout(new BorderLayout());
      lblKalman6.setText("Initial Seismic (So):  ");
      txt_x.setText("" + x);
      txt_x.setColumns(7);
      txt_x.setHorizontalAlignment(SwingConstants.TRAILING);
      txt_x.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlCompute.setLayout(new BorderLayout());
      btnCompute.setFont(new java.awt.Font("Dialog", 1, 11));
      btnCompute.setText("Compute");
      btnCompute.addActionListener(this);
      pnlConvolveSignal.add(pnlStandardFilter,
                            java.awt.BorderLayout.NORTH);
      pnlStandardFilter.add(jPanel5, java.awt.BorderLayout.NORTH);
      jPanel5.add(lblOrder2, java.awt.BorderLayout.WEST);
      jPanel5.add(pnlStandardRadio, java.awt.BorderLayout.CENTER);
      pnlStandardRadio.add(rbNone, null);
      pnlStandardRadio.add(rbPulse, null);
      pnlStandardRadio.add(rbSquare, null);
      pnlStandardFilter.add(pnlPassesPoints,
                            java.awt.BorderLayout.CENTER);
      pnlPassesPoints.add(pnlPasses, null);
      pnlPasses.add(lblPasses, java.awt.BorderLayout.CENTER);
      pnlPasses.add(txtPasses, java.awt.BorderLayout.EAST);
      pnlPassesPoints.add(pnlPoints, null);
      pnlPoints.add(lblPoints, java.awt.BorderLayout.CENTER);
      pnlPoints.add(txtPoints, java.awt.BorderLayout.EAST);
      pnlConvolveSignal.add(pnlCreateWave,
                            java.awt.BorderLayout.CENTER);
      pnlCreateWave.add(pnlSeismicFilter, java.awt.BorderLayout.NORTH);
      pnlSeismicFilter.add(pnlSeismicRadio,
                           java.awt.BorderLayout.NORTH);
      pnlSeismicRadio.add(rbSeismic, java.awt.BorderLayout.CENTER);
      pnlSeismicRadio.add(lblOrder1, java.awt.BorderLayout.WEST);
      pnlSeismicFilter.add(pnlSeismicFilter2,
                           java.awt.BorderLayout.CENTER);
      pnlSeismicFilter2.add(pnlRangeMagnitudes, java.awt.BorderLayout.NORTH);
      pnlRangeMagnitudes.add(pnlPointRange, null);
      pnlRangeMagnitudes.add(pnlMagnitudes, null);
      pnlCreateWave.add(pnlKalman, java.awt.BorderLayout.SOUTH);
      pnlKalman.add(rbKalman, java.awt.BorderLayout.NORTH);
      pnlKalman.add(pnlKalman2, java.awt.BorderLayout.CENTER);
      pnlKalman2.add(pnlKalman3, null);
      pnlKalman3.add(lblKalman3, java.awt.BorderLayout.CENTER);
      pnlKalman3.add(txt_q, java.awt.BorderLayout.EAST);
      pnlKalman2.add(pnlKalman4, null);
      pnlKalman4.add(lblKalman4, java.awt.BorderLayout.CENTER);
      pnlKalman4.add(txt_r, java.awt.BorderLayout.EAST);
      pnlKalman2.add(pnlKalman5, null);
      pnlKalman5.add(lblKalman5, java.awt.BorderLayout.CENTER);
      pnlKalman5.add(txt_p, java.awt.BorderLayout.EAST);
      pnlKalman2.add(pnlKalman6, null);
      pnlKalman6.add(lblKalman6, java.awt.BorderLayout.CENTER);
      pnlKalman6.add(txt_x, java.awt.BorderLayout.EAST);
      pnlConvolveSignal.add(pnlCompute, java.awt.BorderLayout.SOUTH);
      pnlCompute.add(btnCompute, java.awt.BorderLayout.CENTER);
      return pnlConvolveSignal;
   }

   /**
    * The track minimum and maximum fields are blank until Compute writes stAvg's rounded limits
    * into them. A valid edit of either one sends both values to plotframe.setLimits.
    */
   private JPanel BuildTrack1LimitsPanel()
   {
      JPanel pnlContainer = new JPanel();
      JPanel pnlTrack1Minimum = new JPanel();
      JPanel pnlTrack1Maximum = new JPanel();
      TitledBorder trackLimits = new TitledBorder(new EtchedBorder(EtchedBorder.
         RAISED, Color.white, new Color(165, 163, 151)),
                                                  seisTracksStruct.SEIS_TRACK_DESC
         [1] +
         " Plot Track");
      TitledBorder trackMinimum = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Minimum");
      TitledBorder trackMaximum = new TitledBorder(BorderFactory.createEtchedBorder(
         Color.white, new Color(165, 163, 151)),
         "Maximum");
      trackLimits.setTitleFont(new java.awt.Font("Dialog", 1, 13));
      trackMinimum.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      trackMaximum.setTitleFont(new java.awt.Font("Dialog", 1, 11));
      pnlContainer.setLayout(new GridLayout());
      pnlContainer.setBorder(trackLimits);
      pnlTrack1Minimum.setLayout(new BorderLayout());
      pnlTrack1Minimum.setBorder(trackMinimum);
      pnlTrack1Minimum.add(txtMinimum1);
      txtMinimum1.setText("");
      txtMinimum1.setHorizontalAlignment(SwingConstants.TRAILING);
      txtMinimum1.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlTrack1Maximum.setLayout(new BorderLayout());
      pnlTrack1Maximum.setBorder(trackMaximum);
      pnlTrack1Maximum.add(txtMaximum1);
      txtMaximum1.setText("");
      txtMaximum1.setHorizontalAlignment(SwingConstants.TRAILING);
      txtMaximum1.addFocusListener(new
         seisSmoothingPanelFocusAdapter(this));
      pnlContainer.add(pnlTrack1Minimum, null);
      pnlContainer.add(pnlTrack1Maximum, null);
      return pnlContainer;
   }

   /**
    * Releases everything the panel holds: it deletes the filtered result and the XY plot
    * structures and disposes of the filter window. Afterwards the widget fields are null, so this
    * must be the last call on the panel.
    */
   public void close()
   {
      stCMN = null;
      notifier = null;
      stData = null;
      // Only stAvg is deleted. stData and stMag arrive through setData and setMagData and are only
      // dropped here.
      if (stAvg != null)
         stAvg.delete();
      stAvg = null;
      stMag = null;
      plotframe = null;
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
      frame.dispose();
   }

   /**
    * Closes any open XY plot window, then deletes each of the iPlot plot structures. plotXY calls
    * this first so that every redraw starts from an empty set.
    */
   private void closeXYPlot()
   {
      if (plotXY != null)
         plotXY.close();
      plotXY = null;
      if (iPlot > 0)
      {
         int i = 0;

         for (i = 0; i < iPlot; i++)
         {
            if (stPlot[i] != null)
               stPlot[i].delete();
            stPlot[i] = null;
         }
         stPlot = null;
      }
   }

   /**
    * Returns the latest filter result, or null before any successful Compute.
    */
   public seisStruct getData()
   {
      return stAvg;
   }

   public String getTitle()
   {
      return sTitle;
   }

   /**
    * Each new input signal redraws the XY plot straight away.
    */
   public void setData(seisStruct stData)
   {
      this.stData = stData;
      plotXY();
   }

   public void setMagData(seisStruct stMag)
   {
      this.stMag = stMag;
      plotXY();
   }

   public void setPlot(seisPlotFrame plotframe)
   {
      this.plotframe = plotframe;
   }

   /**
    * Stores a separate String copy of s. A null argument throws here.
    */
   public void setTitle(String s)
   {
      sTitle = new String(s);
   }

   /**
    * Recomputes which controls are usable from the current radio choices and results. It runs
    * after construction, on every action event and after each Compute. Every numeric field is
    * first made read-only and then re-enabled by group: Kalman enables only q, r, p and x, and any
    * other choice enables only the wave fields.
    */
   private void setButtons()
   {
      txtPasses.setEditable(false);
      txtPoints.setEditable(false);
      txtStart.setEditable(false);
      txtEnd.setEditable(false);
      txtMinimum.setEditable(false);
      txtMaximum.setEditable(false);
      txt_q.setEditable(false);
      txt_r.setEditable(false);
      txt_p.setEditable(false);
      txt_x.setEditable(false);
      if (rbKalman.isSelected())
      {
         txt_q.setEditable(true);
         txt_r.setEditable(true);
         txt_p.setEditable(true);
         txt_x.setEditable(true);
         // Kalman cannot be combined with the signal-built wave. setSelected does not fire an
         // action event, so iWave2 is cleared here directly.
         iWave2 = _NONE;
         rbSeismic.setSelected(false);
      }
      else
      {
         txtPasses.setEditable(true);
         txtPoints.setEditable(true);
         txtStart.setEditable(true);
         txtEnd.setEditable(true);
         txtMinimum.setEditable(true);
         txtMaximum.setEditable(true);
      }
      // "Use Filtered Data" can be chosen only once a result exists to feed back in.
      rbAvg.setEnabled(false);
      if (stAvg != null)
         rbAvg.setEnabled(true);
      btnCompute.setEnabled(false);
      if ( (iWave != _NONE) || (iWave2 != _NONE))
         btnCompute.setEnabled(true);
      if ( ( (rbPulse.isSelected()) || (rbSquare.isSelected()) ||
            (rb2Square.isSelected())) && (rbSeismic.isSelected()))
      {
         lblOrder1.setText("1st");
         lblOrder2.setText("2nd");
      }
      else
      {
         lblOrder1.setText("");
         lblOrder2.setText("");
      }
   }

   /**
    * Rebuilds the XY plot from up to three curves: raw data, filtered result and magnitudes, in
    * that order, each one present only when its structure is non-null. Each curve holds the first
    * 100 samples in a fixed 100-slot array, so a signal with fewer rows is padded with zeros up to
    * 100 points.
    */
   private void plotXY()
   {
      double[] averages = null;
      final int xLimit = 100;
      int j = 0;
      int i = 0;
      double yMinimum = 0;
      double yMaximum = 0;

      closeXYPlot();
      stPlot = new seisPlotXYStruct[3];
      iPlot = 0;
      if (stData != null)
      {
         i = 0;
         j = 0;
         double[] unprocessed = new double[xLimit];

         for (i = 0; i < stData.iRows; i++)
         {
            if (j < xLimit)
            {
               unprocessed[j] = stData.data[i];
               if (unprocessed[j] < yMinimum)
                  yMinimum = unprocessed[j];
               if (unprocessed[j] > yMaximum)
                  yMaximum = unprocessed[j];
               j++;
            }
         }
         stPlot[iPlot] = loadData(unprocessed);
         iPlot++;
      }
      if (stAvg != null)
      {
         i = 0;
         j = 0;
         averages = new double[xLimit];
         for (i = 0; i < stAvg.iRows; i++)
         {
            if (j < xLimit)
            {
               averages[j] = stAvg.data[i];
               if (averages[j] < yMinimum)
                  yMinimum = averages[j];
               if (averages[j] > yMaximum)
                  yMaximum = averages[j];
               j++;
            }
         }
         stPlot[iPlot] = loadData(averages);
         iPlot++;
      }
      if (stMag != null)
      {
         i = 0;
         j = 0;
         double[] magnitudes = new double[xLimit];

         for (i = 0; i < stMag.iRows; i++)
         {
            if (j < xLimit)
            {
               magnitudes[j] = stMag.data[i];
               if (magnitudes[j] < yMinimum)
                  yMinimum = magnitudes[j];
               if (magnitudes[j] > yMaximum)
                  yMaximum = magnitudes[j];
               j++;
            }
         }
         stPlot[iPlot] = loadData(magnitudes);
         iPlot++;
      }
      // With two or more curves, the first curve's y range is widened to cover the second and
      // rounded outward past whole numbers. For example, min -2.3 and max 4.7 become -3 and 5. The
      // third curve's range is not merged.
      if (iPlot > 1)
      {
         if (stPlot[1].dYMinimum < stPlot[0].dYMinimum)
            stPlot[0].dYMinimum = stPlot[1].dYMinimum;
         if (stPlot[1].dYMaximum > stPlot[0].dYMaximum)
            stPlot[0].dYMaximum = stPlot[1].dYMaximum;
         stPlot[0].dYMaximum = (int) stPlot[0].dYMaximum + 1;
         stPlot[0].dYMinimum = (int) stPlot[0].dYMinimum - 1;
      }
      if ( (stPlot != null) && (stPlot[0].iRows > 0))
      {
         plotXY = new seisPlotXYFrame(iPlot, stPlot);
         plotXY.setTitle1("First 100 points of Seismic Signal - " +
                          stData.station + " [" + stData.channel + "]");
         // The colour legend is set only when exactly two curves are drawn.
         if (iPlot == 2)
            plotXY.setTitle2("Red Curve - Raw Data; Green Curve - Averaged Data");
         plotXY.setTitle3(sTitle);
         // When a filter result exists, its three description strings replace sTitle as the third
         // title.
         if (stAvg != null)
            plotXY.setTitle3(stAvg.sData + " " + stAvg.sData2 + " " +
                             stAvg.sData3);
      }
   }

   /**
    * Turns a sample array into an XY plot structure with x running 0 to n-1 on a fixed 0 to 100
    * axis marked every 10. The y axis spans the data's minimum and maximum with ten divisions.
    * Each point gets the same symbol from plotSymbol. A null or empty array yields a structure
    * with only default values set, plus the title if the array is non-null.
    */
   private static seisPlotXYStruct loadData(double[] magnitudes)
   {
      int i = 0;
      seisPlotXYStruct xySelect = new seisPlotXYStruct();
      double first = 0.0;
      double second = 0.0;

      if (magnitudes != null)
      {
         xySelect.sTitle1 = new String(
            "First 100 Points of Seismic Signal Data");
         if (magnitudes.length > 0)
         {
            xySelect.iXLog = seisPlotXYStruct.LINEAR;
            xySelect.iXCycles = 1;
            xySelect.dXMaximum = 100.0;
            xySelect.dXMinimum = 0.0;
            xySelect.dXIncrement = 10.0;
            xySelect.sXMnemonic = new String("No");
            xySelect.sXAxis = new String("Number (1000 pts = 1 second)");
            for (i = 0; i < magnitudes.length; i++)
            {
               if (i == 0)
               {
                  first = magnitudes[i];
                  second = magnitudes[i];
               }
               if ( (magnitudes[i]) < first)
                  first = magnitudes[i];
               if ( (magnitudes[i]) > second)
                  second = magnitudes[i];
            }
            // A flat signal would give a zero-height axis, so the top is lifted by one. For
            // example, all values 0.5 give a range of 0.5 to 1.5 with an increment of 0.1.
            if (first == second)
               second = first + 1.0;
            xySelect.iYLog = seisPlotXYStruct.LINEAR;
            xySelect.iYCycles = 1;
            xySelect.dYMaximum = second;
            xySelect.dYMinimum = first;
            xySelect.dYIncrement = (second - first) / 10;
            xySelect.sYMnemonic = new String("MAG");
            xySelect.sYAxis = new String("Magnitude");
            xySelect.iRows = magnitudes.length;
            xySelect.depths = new double[xySelect.iRows];
            xySelect.dX = new double[xySelect.iRows];
            xySelect.dY = new double[xySelect.iRows];
            xySelect.dZ = new double[xySelect.iRows];
            xySelect.sZ = new String[xySelect.iRows];
            xySelect.stSymbols = new plotSymbolStruct[xySelect.iRows];
            for (i = 0; i < magnitudes.length; i++)
            {
               xySelect.depths[i] = 0.0;
               xySelect.dX[i] = i;
               xySelect.dY[i] = magnitudes[i];
               xySelect.dZ[i] = 0.0;
               xySelect.sZ[i] = new String("");
               xySelect.stSymbols[i] = plotSymbol.getPlotSymbolStructure(
                  1, 0, 0, 0, 0, "NONE");
            }
         }
      }
      return xySelect;
   }

   /**
    * Runs the selected filters and publishes the result. A signal-built wave, if chosen, runs
    * first and fills stAvg. Then the standard wave or Kalman filter runs once per pass, with the
    * pass count read from the text field at this moment. Afterwards stAvg's limits, descriptions,
    * the track fields, plotframe, the XY plot and the observers are all updated.
    */
   private void Compute()
   {
      int iPass = 1;
      int i = 0;

      if ( (iWave != _NONE) || (iWave2 != _NONE))
      {
         iPass = cmnString.stringToInt(txtPasses.getText());
         if (iWave2 != _NONE)
            ComputeCreated();
         if (iWave != _NONE)
         {
            for (i = 0; i < iPass; i++)
            {
               switch (iWave)
               {
                  case _PULSE:
                  case _SQR:
                  case _SQR_2:
                     // Passes chain: with raw data chosen, pass 0 filters stData and each later
                     // pass filters the previous stAvg. For example, 3 passes compute
                     // avg(avg(avg(raw))). After a signal-built wave, every pass starts from its
                     // output.
                     if (iWave2 == _NONE)
                     {
                        if ( (i == 0) && (iType == RAW_DATA))
                           ComputeStandard(stData);
                        else
                           ComputeStandard(stAvg);
                     }
                     else
                        ComputeStandard(stAvg);
                     break;
                  // Each Kalman pass filters stData again rather than the previous result.
                  case _KALMAN:
                     ComputeKalman(stData);
                     break;
                  default:
                     break;
               }
            }
         }
         // If the selected filter had no input (null stData), stAvg stays as it was; with no
         // result at all there is nothing to show.
         if (stAvg == null)
            return;
         for (i = 0; i < stAvg.iRows; i++)
         {
            if (i == 0)
            {
               stAvg.dMinimum = stAvg.data[i];
               stAvg.dMaximum = stAvg.data[i];
            }
            if (stAvg.data[i] < stAvg.dMinimum)
               stAvg.dMinimum = stAvg.data[i];
            if (stAvg.data[i] > stAvg.dMaximum)
               stAvg.dMaximum = stAvg.data[i];
         }
         // Limits are cut, not rounded, to two decimals, and the cut goes toward zero. For
         // example, 2.678 becomes 2.67 and -3.14159 becomes -3.14.
         stAvg.dMinimum = (int) (stAvg.dMinimum * 100.0) / 100.0;
         stAvg.dMaximum = (int) (stAvg.dMaximum * 100.0) / 100.0;
         txtMinimum1.setText("" + stAvg.dMinimum);
         txtMaximum1.setText("" + stAvg.dMaximum);
         stAvg.sData = new String("");
         stAvg.sData2 = new String("");
         stAvg.sData3 = new String("");
         if (iWave != _NONE)
         {
            stAvg.sData = new String(FILTERS[iWave]);
            switch (iWave)
            {
               // Only pulse and square waves get the passes and points line. iPoints here is the
               // last value accepted by focusLostWave, which can differ from the text that
               // ComputeStandard read.
               case _PULSE:
               case _SQR:
                  stAvg.sData2 = new String("# of Passes: " + iPass +
                                            "  # of Points: " + iPoints);
                  break;
               case _KALMAN:
                  String qValue = new DecimalFormat("###.########").format(q);
                  stAvg.sData2 = new String("So: " + x + " Noise:");
                  stAvg.sData3 = new String("Process=" + qValue + " Meas.= " +
                                            r + "  Est.= " + p);
                  break;
               default:
                  break;
            }
         }
         // A signal-built wave overwrites sData3 with its point range, which replaces any Kalman
         // noise text there.
         if (iWave2 != _NONE)
         {
            int iStart = cmnString.stringToInt(txtStart.getText());
            int iEnd = cmnString.stringToInt(txtEnd.getText());
            stAvg.sData3 = new String("Wave: start " + iStart + " end " +
                                      iEnd);
         }
         // plotframe must have been set through setPlot before Compute runs; it is used here
         // without a check.
         plotframe.setData(AVG_DATA, stAvg);
         plotframe.refresh();
         plotXY();
         setButtons();
         if (notifier != null)
            notifier.notifyObservers(new String("Average Complete"));
      }
   }

   /**
    * Replaces stAvg with the moving average of the given input. iWave picks the wave shape, and
    * the point count is read fresh from txtPoints. A null input leaves stAvg unchanged.
    */
   private void ComputeStandard(seisStruct stData)
   {
      int iPoints = 0;

      if (stData != null)
      {
         iPoints = cmnString.stringToInt(txtPoints.getText());
         stAvg = seismicMath.movingAverage(stData, iWave, iPoints);
      }
   }

   /**
    * Replaces stAvg with the Kalman estimate of the given input, using the stored q, r, p and x. A
    * null input leaves stAvg unchanged.
    */
   private void ComputeKalman(seisStruct stData)
   {
      if (stData != null)
         stAvg = seismicMath.kalman(stData, q, r, p, x);
   }

   /**
    * Builds a wave from the chosen input using the start and end points and the minimum and
    * maximum magnitudes typed in the fields. It then replaces stAvg with that input averaged over
    * a window as long as the wave.
    */
   private void ComputeCreated()
   {
      seisStruct stCreated = null;
      seisStruct stSelected = null;

      // With "Use Filtered Data" chosen but no filtered result yet, stSelected is null and
      // nothing is computed.
      if (iType == RAW_DATA)
         stSelected = stData;
      else
         stSelected = stAvg;
      if (stSelected == null)
         return;
      // The range and magnitudes are read from the text fields at this moment, not from the stored
      // iStart, iEnd, dMinimum and dMaximum.
      double[] wave = seismicMath.loadData(cmnString.stringToInt(txtStart.
         getText()),
                                           cmnString.stringToInt(txtEnd.
         getText()),
                                           cmnString.stringToDouble(txtMinimum.
         getText()),
                                           cmnString.stringToDouble(txtMaximum.
         getText()),
                                           stSelected);
      stAvg = seismicMath.movingAverage(stSelected, wave.length, wave);
   }

   /**
    * Shows a wait animation while Compute runs on a SwingWorker thread. The animation stops when
    * the worker finishes, whether or not a result was produced. A bad image URL is printed and the
    * animation is still created with a null URL.
    */
   private void WaitCompute()
   {
      final utilWaitAnimation pDialog;
      URL urlWait = null;

      try
      {
         urlWait = new URL("http://waitimages.example/images//");
      }
      catch (Exception ex)
      {
         System.out.println("Wrong Image Directory" + ex);
      }
      pDialog = new utilWaitAnimation(urlWait);
      pDialog.startAnimation();
      final SwingWorker convert = new SwingWorker()
      {
         public Object construct()
         {
            Compute();
            return "OK";
         }

         //Runs on the event-dispatching thread.
         public void finished()
         {
            pDialog.stopAnimation();
         }
      };

      convert.start();
   }

   /**
    * Maps each radio button to iType, iWave or iWave2, then refreshes the controls. A press of
    * Compute also goes through setButtons before the worker starts.
    */
   public void actionPerformed(ActionEvent ae)
   {
      if (ae.getSource() == rbRaw)
         iType = RAW_DATA;
      if (ae.getSource() == rbAvg)
         iType = AVG_DATA;
      if (ae.getSource() == rbNone)
         iWave = _NONE;
      if (ae.getSource() == rbPulse)
         iWave = _PULSE;
      if (ae.getSource() == rbSquare)
         iWave = _SQR;
      if (ae.getSource() == rb2Square)
         iWave = _SQR_2;
      if (ae.getSource() == rbKalman)
         iWave = _KALMAN;
      // rbSeismic is a toggle outside any group, so its current state decides whether iWave2 is on
      // or off.
      if (ae.getSource() == rbSeismic)
      {
         if (rbSeismic.isSelected())
            iWave2 = _WAVE;
         else
            iWave2 = _NONE;
      }
      setButtons();
      if (ae.getSource() == btnCompute)
         WaitCompute();
   }

   /**
    * Both handlers see every focus-loss event, and each one acts only when the source is one of
    * its own fields.
    */
   protected void focusLost(FocusEvent fe)
   {
      focusLostTrack1(fe);
      focusLostWave(fe);
   }

   /**
    * Checks the track minimum or maximum field after editing. Non-numeric text brings up an error
    * dialog and restores the field from stAvg. A valid value sends both fields as plot limits to
    * plotframe.
    */
   protected void focusLostTrack1(FocusEvent fe)
   {
      int iCheck = 0;
      String sErrorMessage = new String("");
      String sTemp = new String("");
      double dRange1 = 0;
      double dRange2 = 0;

      if (fe.getSource() == txtMinimum1)
      {
         iData = MINIMUM1;
         iCheck = 1;
         sTemp = new String(txtMinimum1.getText().trim());
         sErrorMessage = new String("Minimum Value is a Numeric Field");
      }
      if (fe.getSource() == txtMaximum1)
      {
         iData = MAXIMUM1;
         iCheck = 1;
         sTemp = new String(txtMaximum1.getText().trim());
         sErrorMessage = new String("Maximum Value is a Numeric Field");
      }
      if (iCheck == 1)
      {
         if (!cmnString.isNumeric(sTemp))
         {
            JOptionPane.showMessageDialog( (Component) null, sErrorMessage,
                                          "ERROR", JOptionPane.ERROR_MESSAGE);
            switch (iData)
            {
               // Blank until a filter has been computed.
               case MINIMUM1:
                  txtMinimum1.setText(stAvg != null ? "" + stAvg.dMinimum : "");
                  break;
               case MAXIMUM1:
                  txtMaximum1.setText(stAvg != null ? "" + stAvg.dMaximum : "");
                  break;
               default:
                  break;
            }
         }
         else
         {
            switch (iData)
            {
               case MINIMUM1:
               case MAXIMUM1:
                  // Both fields are re-read because setLimits needs the pair, even though only one
                  // of them changed.
                  dRange1 = cmnString.stringToDouble(txtMinimum1.getText());
                  dRange2 = cmnString.stringToDouble(txtMaximum1.getText());
                  plotframe.setLimits(AVG_DATA, dRange1, dRange2);
                  break;
               default:
                  break;
            }
         }
      }
   }

   /**
    * Checks the wave and Kalman fields after editing. Non-numeric text brings up an error dialog
    * and restores the last accepted value. Numeric text is stored in the matching field, and
    * Compute or the Kalman filter picks it up on the next run.
    */
   protected void focusLostWave(FocusEvent fe)
   {
      int iCheck = 0;
      String sErrorMessage = new String("");
      String sTemp = new String("");

      if (fe.getSource() == txtPasses)
      {
         iData = PASSES;
         iCheck = 1;
         sTemp = new String(txtPasses.getText().trim());
         sErrorMessage = new String("Number of Passes Value is a Numeric Field");
      }
      if (fe.getSource() == txtPoints)
      {
         iData = POINTS;
         iCheck = 1;
         sTemp = new String(txtPoints.getText().trim());
         sErrorMessage = new String("Points Value is a Numeric Field");
      }
      if (fe.getSource() == txtStart)
      {
         iData = START;
         iCheck = 1;
         sTemp = new String(txtStart.getText().trim());
         sErrorMessage = new String("Start Value is a Numeric Field");
      }
      if (fe.getSource() == txtEnd)
      {
         iData = END;
         iCheck = 1;
         sTemp = new String(txtEnd.getText().trim());
         sErrorMessage = new String("End Value is a Numeric Field");
      }
      if (fe.getSource() == txtMinimum)
      {
         iData = MINIMUM;
         iCheck = 1;
         sTemp = new String(txtMinimum.getText().trim());
         sErrorMessage = new String("Minimum Value is a Numeric Field");
      }
      if (fe.getSource() == txtMaximum)
      {
         iData = MAXIMUM;
         iCheck = 1;
         sTemp = new String(txtMaximum.getText().trim());
         sErrorMessage = new String("Maximum Value is a Numeric Field");
      }
      if (fe.getSource() == txt_q)
      {
         iData = _Q;
         iCheck = 1;
         sTemp = new String(txt_q.getText().trim());
         sErrorMessage = new String(
            "Process noise Value is a Numeric Field");
      }
      if (fe.getSource() == txt_r)
      {
         iData = _R;
         iCheck = 1;
         sTemp = new String(txt_r.getText().trim());
         sErrorMessage = new String(
            "Measurement noise Value is a Numeric Field");
      }
      if (fe.getSource() == txt_p)
      {
         iData = _P;
         iCheck = 1;
         sTemp = new String(txt_p.getText().trim());
         sErrorMessage = new String(
            "Estimation Error Value is a Numeric Field");
      }
      if (fe.getSource() == txt_x)
      {
         iData = _X;
         iCheck = 1;
         sTemp = new String(txt_x.getText().trim());
         sErrorMessage = new String("Initial Pressure is a Numeric Field");
      }
      if (iCheck == 1)
      {
         if (!cmnString.isNumeric(sTemp))
         {
            JOptionPane.showMessageDialog( (Component) null, sErrorMessage,
                                          "ERROR", JOptionPane.ERROR_MESSAGE);
            switch (iData)
            {
               // The restored text comes from the stored values, which the last valid edit
               // updated, or from the startup defaults if there has been none.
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
               case _P:
                  txt_p.setText("" + p);
                  break;
               case _Q:
                  // q is restored through the same DecimalFormat used at startup, so it keeps its
                  // plain decimal form.
                  String qValue = new DecimalFormat("###.########").format(q);
                  txt_q.setText(qValue);
                  break;
               case _R:
                  txt_r.setText("" + r);
                  break;
               case _X:
                  txt_x.setText("" + x);
                  break;
               default:
                  break;
            }
         }
         else
         {
            // Valid input is stored without range checks, so zero or negative passes, points or
            // noise values are accepted here.
            switch (iData)
            {
               case PASSES:
                  iPasses = cmnString.stringToInt(sTemp);
                  break;
               case POINTS:
                  iPoints = cmnString.stringToInt(sTemp);
                  break;
               case START:
                  iStart = cmnString.stringToInt(sTemp);
                  break;
               case END:
                  iEnd = cmnString.stringToInt(sTemp);
                  break;
               case MINIMUM:
                  dMinimum = cmnString.stringToDouble(sTemp);
                  break;
               case MAXIMUM:
                  dMaximum = cmnString.stringToDouble(sTemp);
                  break;
               case _P:
                  p = cmnString.stringToDouble(sTemp);
                  break;
               case _Q:
                  q = cmnString.stringToDouble(sTemp);
                  break;
               case _R:
                  r = cmnString.stringToDouble(sTemp);
                  break;
               case _X:
                  x = cmnString.stringToDouble(sTemp);
                  break;
               default:
                  break;
            }
         }
      }
   }
}
