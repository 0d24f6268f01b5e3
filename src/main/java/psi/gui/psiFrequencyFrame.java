/*
 * A Swing control window lets the user pick a start and end date-time and a frequency range
 * (minimum Hz, maximum Hz, point count), then computes frequency-magnitude data for a raw pressure
 * series and, optionally, an averaged series, and shows them in a seisPlotXYFrame. setData copies
 * the raw series' start and end times into twelve date/time text fields. Each text field registers
 * a psiFrequencyFrameFocusAdapter built with this frame, and the focus-loss checks restore those
 * loaded times when the input is bad. The Compute button starts a wait animation and runs Compute
 * on a SwingWorker. Compute parses the fields, calls psiMath.frequencySpace once per available
 * series, and turns each result into a log-log plot structure with loadData. setData (and
 * setAvgData for a second curve) must be called before Compute has anything to plot, and close
 * releases all state and disposes the window.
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
import java.net.URL;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import plot.plotSymbol;
import plot.plotSymbolStruct;

import psi.math.psiMath;

import seismic.gui.seisPlotXYFrame;
import seismic.seisPlotXYStruct;
import seismic.seisStruct;
import seismic.seisTracksStruct;

import util.SwingWorker;
import util.utilWaitAnimation;

public class psiFrequencyFrame extends JFrame implements ActionListener {
  private static final int _PRESSURE_AVG = 4;
  private static final int[] SCALE = seisTracksStruct.SCALE;
  private static final int _BOTH = 0;
  private static final int _RAW = 1;
  private static final int _AVERAGE = 2;
  
  //Parent Data
  private cmnStruct stCMN = null;
  /**
   * Observable handed in by the owner; the shown code only stores it and clears it in close.
   */
  private Observable notifier = null;
  
  //Local Seismic Data
  private seisStruct stData=null;
  /**
   * Optional averaged series; when set, Compute builds a second curve from it and uses its sData
   * fields as the plot's third title line.
   */
  private seisStruct stAvg=null;
  
  /**
   * Result window; Compute closes any earlier one before building a new one, so at most one plot
   * frame is held at a time.
   */
  private seisPlotXYFrame plotXY=null;
  /**
   * Two slots indexed by RAW and AVERAGE, filled by ComputeFrequency; recreated on every Compute.
   */
  private seisPlotXYStruct[] stPlot=null;
  /**
   * Number of series computed by the latest Compute; close deletes only this many leading slots.
   */
  private int iPlot=0;

  /**
   * Indexes into stPlot, also used by ComputeFrequency to choose which series to transform.
   */
  private static final int RAW=0;
  private static final int AVERAGE=1;

  //1. Data
  private double[][] data_raw=null;
  /**
   * Rows returned by frequencySpace; loadData reads column 0 as frequency, column 1 as magnitude
   * and column 2 as the Z value.
   */
  private double[][] data_avg=null;
  
  //2. Plot Label, if necessary
  private String sTitle="";
 
  //3. Data TimeStamps
  private Timestamp tsStart=null;
  /**
   * tsStart and tsEnd are what the field checks restore after bad input; tsSo and tsEo are what
   * Reset restores. setData fills all four from the same two times, and nothing else changes them.
   */
  private Timestamp tsEnd=null;
  private Timestamp tsSo=null;
  private Timestamp tsEo=null;

  //Constants for TextFields
  private static final int START = 0;
  /**
   * Selects which row of fields setDateTime fills and which loaded time a failed check restores.
   */
  private static final int END   = 1;

  /**
   * Share the iData variable with START and END; the values 4 to 6 keep them distinct from 0 and
   * 1.
   */
  private static final int FREQ_MIN = 4;
  private static final int FREQ_MAX = 5;
  private static final int FREQ_PTS = 6;
  
  /**
   * YEAR, MONTH and DAY double as indexes 0 to 2 into the date tokens in setDateTime; all six name
   * the kind of field being checked on focus loss.
   */
  private static final int YEAR = 0;
  private static final int MONTH = 1;
  private static final int DAY = 2;
  private static final int HOUR = 3;
  private static final int MIN = 4;
  private static final int SEC = 5;
  
  /**
   * Set by whichever focus check matches the event source, then read by that same check to pick
   * the row or the default to restore.
   */
  int iData = -1;

  //Text fields and buttons
  private JTextField txtYYYYs = new JTextField();
  private JTextField txtMMs = new JTextField();
  private JTextField txtDDs = new JTextField();
  private JTextField txtHHs = new JTextField();
  private JTextField txtmms = new JTextField();
  private JTextField txtssSs = new JTextField();
  private JTextField txtYYYYe = new JTextField();
  private JTextField txtMMe = new JTextField();
  private JTextField txtDDe = new JTextField();
  private JTextField txtHHe = new JTextField();
  private JTextField txtmme = new JTextField();
  private JTextField txtssSe = new JTextField();
  private JButton btnReset = new JButton();
  private JTextField txtFo = new JTextField();
  private JTextField txtFm = new JTextField();
  private JTextField txtPts = new JTextField();
  private JButton btnCompute = new JButton();

  /**
   * Window width in pixels; the height is fixed at 300 in jbInit.
   */
  private int iControlWidth = 350;
  
  /**
   * Builds and shows the window at once; an exception while building is only printed, so the frame
   * may come up partly built.
   */
  public psiFrequencyFrame(cmnStruct stCMN, Observable o) {
    try {
      this.stCMN = stCMN;
      this.notifier = o;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Calls super.setTitle because this class's own setTitle stores a plot label instead of changing
   * the title bar.
   */
  private void jbInit() throws Exception {
    JPanel PlotPanel= new JPanel();
    JPanel PropertiesPanel= new JPanel();

    super.setTitle("Frequency Plot Control");
    getContentPane().setLayout(new BorderLayout());

    PlotPanel.setLayout(new BorderLayout());
    JPanel DateTime=BuildDateTimePanel();

    PropertiesPanel.setLayout(new BorderLayout());
    JPanel frequency=BuildFrequencyPanel();

    getContentPane().add(PlotPanel, BorderLayout.NORTH);
    PlotPanel.add(DateTime,BorderLayout.CENTER);

    getContentPane().add(PropertiesPanel, BorderLayout.SOUTH);
    PropertiesPanel.add(frequency, BorderLayout.NORTH);

    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    setSize(new Dimension(iControlWidth, 300));
    // Centres the window; on a 1920 by 1080 screen a 350 by 300 frame lands at (785, 390).
    setLocation((dim.width-getSize().width)/2,(dim.height-getSize().height)/2);
    setResizable(false);
    setVisible(true);
  }
  
  /**
   * Lays out two groups, start and end; each group has a date row (year, month, day) and a time
   * row (hour, minute, seconds with fraction), plus a Reset button underneath.
   */
  private JPanel BuildDateTimePanel() {
    JPanel PlotPanel= new JPanel();
    JPanel SubPlotPanel= new JPanel();
    JPanel dtSPP= new JPanel();
    JPanel psSPP= new JPanel();
    JPanel dtStart= new JPanel();
    JPanel psStart= new JPanel();
    JPanel dtEnd= new JPanel();
    JPanel psEnd= new JPanel();
    JPanel YYYYstart= new JPanel();
    JPanel MMstart= new JPanel();
    JPanel DDstart= new JPanel();
    JPanel HHstart= new JPanel();
    JPanel mmstart= new JPanel();
    JPanel ssstart= new JPanel();
    JPanel panelOK= new JPanel();

    TitledBorder tbFrequency=
      new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Pressure - Frequency Magnitude Plot");
    tbFrequency.setTitleFont(new Font("Dialog", 1, 13));
    TitledBorder tbTimeStart =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Start Date Time");
    tbTimeStart.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbTimeEnd =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"End Date Time");
    tbTimeEnd.setTitleFont(new Font("Dialog", 1, 11));

    TitledBorder tbYYYY =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"YYYY");
    tbYYYY.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbMM =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"MM");
    tbMM.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbDD =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"DD");
    tbDD.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbHH =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"HH");
    tbHH.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbmm =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"mm");
    tbmm.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbss =
      new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"ss.S");
    tbss.setTitleFont(new Font("Dialog", 1, 11));

    PlotPanel.setLayout(new BorderLayout());
    PlotPanel.setBorder(tbFrequency);
    // Two stacked cells: the start group on top, the end group below.
    SubPlotPanel.setLayout(new GridLayout(2,1));

    // The start group places its date row and its time row side by side in a one-row grid.
    psSPP.setLayout(new GridLayout());
    psSPP.setBorder(tbTimeStart);
    dtSPP.setLayout(new BorderLayout());
    YYYYstart.setLayout(new BorderLayout());
    YYYYstart.setBorder(tbYYYY);
    YYYYstart.add(txtYYYYs,BorderLayout.CENTER);
    txtYYYYs.setText("");
    txtYYYYs.setColumns(4);
    txtYYYYs.setHorizontalAlignment(JTextField.RIGHT);
    // Every date and time field gets its own focus adapter, which routes focus loss to focusLost
    // for validation.
    txtYYYYs.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    MMstart.setLayout(new BorderLayout());
    MMstart.setBorder(tbMM);
    MMstart.add(txtMMs,BorderLayout.CENTER);
    txtMMs.setText("");
    txtMMs.setColumns(2);
    txtMMs.setHorizontalAlignment(JTextField.RIGHT);
    txtMMs.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    DDstart.setLayout(new BorderLayout());
    DDstart.setBorder(tbDD);
    DDstart.add(txtDDs,BorderLayout.CENTER);
    txtDDs.setText("");
    txtDDs.setColumns(2);
    txtDDs.setHorizontalAlignment(JTextField.RIGHT);
    txtDDs.addFocusListener(new psiFrequencyFrameFocusAdapter(this));

    dtSPP.add(YYYYstart,BorderLayout.WEST);
    dtSPP.add(MMstart,BorderLayout.CENTER);
    dtSPP.add(DDstart,BorderLayout.EAST);

    psStart.setLayout(new BorderLayout());
    dtStart.setLayout(new BorderLayout());
    HHstart.setLayout(new BorderLayout());
    HHstart.setBorder(tbHH);
    HHstart.add(txtHHs,BorderLayout.CENTER);
    txtHHs.setText("");
    txtHHs.setColumns(2);
    txtHHs.setHorizontalAlignment(JTextField.RIGHT);
    txtHHs.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    mmstart.setLayout(new BorderLayout());
    mmstart.setBorder(tbmm);
    mmstart.add(txtmms,BorderLayout.CENTER);
    txtmms.setText("");
    txtmms.setColumns(2);
    txtmms.setHorizontalAlignment(JTextField.RIGHT);
    txtmms.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    ssstart.setLayout(new BorderLayout());
    ssstart.setBorder(tbss);
    ssstart.add(txtssSs,BorderLayout.CENTER);
    txtssSs.setText("");
    // Four columns for seconds because the field may hold a fraction, such as "09.5".
    txtssSs.setColumns(4);
    txtssSs.setHorizontalAlignment(JTextField.RIGHT);
    txtssSs.addFocusListener(new psiFrequencyFrameFocusAdapter(this));

    psStart.add(HHstart,BorderLayout.WEST);
    psStart.add(mmstart,BorderLayout.CENTER);
    psStart.add(ssstart,BorderLayout.EAST);

    // dtStart is reused here as the end group: it carries the End Date Time border and receives
    // dtEnd and psEnd.
    dtStart.setLayout(new GridLayout());
    dtStart.setBorder(tbTimeEnd);
    dtEnd.setLayout(new BorderLayout());
    psEnd.setLayout(new BorderLayout());

    // The start-row panel variables are pointed at new panels for the end row; the TitledBorder
    // objects are shared by both rows.
    YYYYstart= new JPanel();
    YYYYstart.setLayout(new BorderLayout());
    YYYYstart.setBorder(tbYYYY);
    YYYYstart.add(txtYYYYe,BorderLayout.CENTER);
    txtYYYYe.setText("");
    txtYYYYe.setColumns(4);
    txtYYYYe.setHorizontalAlignment(JTextField.RIGHT);
    txtYYYYe.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    MMstart= new JPanel();
    MMstart.setLayout(new BorderLayout());
    MMstart.setBorder(tbMM);
    MMstart.add(txtMMe,BorderLayout.CENTER);
    txtMMe.setText("");
    txtMMe.setColumns(2);
    txtMMe.setHorizontalAlignment(JTextField.RIGHT);
    txtMMe.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    DDstart= new JPanel();
    DDstart.setLayout(new BorderLayout());
    DDstart.setBorder(tbDD);
    DDstart.add(txtDDe,BorderLayout.CENTER);
    txtDDe.setText("");
    txtDDe.setColumns(2);
    txtDDe.setHorizontalAlignment(JTextField.RIGHT);
    txtDDe.addFocusListener(new psiFrequencyFrameFocusAdapter(this));

    dtStart.add(dtEnd,null);
    dtStart.add(psEnd,null);

    HHstart= new JPanel();
    HHstart.setLayout(new BorderLayout());
    HHstart.setBorder(tbHH);
    HHstart.add(txtHHe,BorderLayout.CENTER);
    txtHHe.setText("");
    txtHHe.setColumns(2);
    txtHHe.setHorizontalAlignment(JTextField.RIGHT);
    txtHHe.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    psEnd.add(HHstart,BorderLayout.WEST);
    dtEnd.add(YYYYstart,BorderLayout.WEST);
    dtEnd.add(MMstart,BorderLayout.CENTER);
    dtEnd.add(DDstart,BorderLayout.EAST);
    mmstart= new JPanel();
    mmstart.setLayout(new BorderLayout());
    mmstart.setBorder(tbmm);
    mmstart.add(txtmme,BorderLayout.CENTER);
    txtmme.setText("");
    txtmme.setColumns(2);
    txtmme.setHorizontalAlignment(JTextField.RIGHT);
    txtmme.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    psEnd.add(mmstart,BorderLayout.CENTER);
    ssstart= new JPanel();
    ssstart.setLayout(new BorderLayout());
    ssstart.setBorder(tbss);
    ssstart.add(txtssSe,BorderLayout.CENTER);
    txtssSe.setText("");
    txtssSe.setColumns(4);
    txtssSe.setHorizontalAlignment(JTextField.RIGHT);
    txtssSe.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    psEnd.add(ssstart,BorderLayout.EAST);

    // Reset restores both rows to the times loaded by setData (see actionPerformed).
    panelOK.setLayout(new BorderLayout());
    btnReset.setFont(new java.awt.Font("Dialog", 1, 11));
    btnReset.setText("Reset");
    btnReset.addActionListener(this);

    PlotPanel.add(SubPlotPanel,BorderLayout.CENTER);
    SubPlotPanel.add(psSPP,null);
    psSPP.add(dtSPP,null);
    psSPP.add(psStart,null);
    SubPlotPanel.add(dtStart,null);
    PlotPanel.add(panelOK,BorderLayout.SOUTH);
    panelOK.add(btnReset,BorderLayout.CENTER);

    return PlotPanel;
  }

  /**
   * Builds the three frequency fields and the Compute button; the defaults 0.1, 100.0 and 100 are
   * the same values focusLostFrequency writes back on bad input.
   */
  private JPanel BuildFrequencyPanel() {
    JPanel FrequencyProperties= new JPanel();
    JPanel ProgramSelection= new JPanel();
    JPanel Fo= new JPanel();
    JPanel Fm= new JPanel();
    JPanel Pts= new JPanel();
    JPanel panelOK= new JPanel();

    TitledBorder tbFreqMin =
         new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Minimum Hz");
    tbFreqMin.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbFreqMax =
         new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Maximum Hz");
    tbFreqMax.setTitleFont(new Font("Dialog", 1, 11));
    TitledBorder tbPoints =
         new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Points");
    tbPoints.setTitleFont(new Font("Dialog", 1, 11));

    FrequencyProperties.setLayout(new BorderLayout());

    ProgramSelection.setLayout(new GridLayout());
    Fo.setLayout(new BorderLayout());
    Fo.setBorder(tbFreqMin);
    Fo.add(txtFo,BorderLayout.CENTER);
    txtFo.setText("0.1");
    txtFo.setHorizontalAlignment(JTextField.RIGHT);
    txtFo.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    Fm.setLayout(new BorderLayout());
    Fm.setBorder(tbFreqMax);
    Fm.add(txtFm,BorderLayout.CENTER);
    txtFm.setText("100.0");
    txtFm.setHorizontalAlignment(JTextField.RIGHT);
    txtFm.addFocusListener(new psiFrequencyFrameFocusAdapter(this));
    Pts.setLayout(new BorderLayout());
    Pts.setBorder(tbPoints);
    Pts.add(txtPts,BorderLayout.CENTER);
    txtPts.setText("100");
    txtPts.setHorizontalAlignment(JTextField.RIGHT);
    txtPts.addFocusListener(new psiFrequencyFrameFocusAdapter(this));

    panelOK.setLayout(new BorderLayout());
    btnCompute.setFont(new java.awt.Font("Dialog", 1, 11));
    btnCompute.setText("Compute & Plot Frequency Space");
    btnCompute.addActionListener(this);

    FrequencyProperties.add(ProgramSelection,BorderLayout.CENTER);
    ProgramSelection.add(Fo,null);
    ProgramSelection.add(Fm,null);
    ProgramSelection.add(Pts,null);
    FrequencyProperties.add(panelOK,BorderLayout.SOUTH);
    panelOK.add(btnCompute,BorderLayout.CENTER);

    return FrequencyProperties;
  }
  
  /**
   * Closes the plot window, deletes the plot structures, nulls the fields and disposes the frame;
   * the text fields become null, so any later handler that touches them throws
   * NullPointerException.
   */
  public void close() {
    stCMN=null;
    notifier=null;
    stData=null;
    stAvg=null;
    if ( plotXY != null ) plotXY.close();
    plotXY=null;
    if ( iPlot > 0 ) {
      for ( int i=0;i<iPlot;i++) {
        if ( stPlot[i] != null ) stPlot[i].delete();
        stPlot[i] = null;
      }
      stPlot=null;
    }
    tsStart=null;
    tsEnd=null;
    tsSo=null;
    tsEo=null;
    
    txtYYYYs=null;
    txtMMs=null;
    txtDDs=null;
    txtHHs=null;
    txtmms=null;
    txtssSs=null;
    txtYYYYe=null;
    txtMMe=null;
    txtDDe=null;
    txtHHe=null;
    txtmme=null;
    txtssSe=null;
    btnReset=null;
    txtFo=null;
    txtFm=null;
    txtPts=null;
    btnCompute=null;
    
    dispose();
  }
  
  /**
   * Copies the series' start and end into fresh Timestamps for both the restore pair and the Reset
   * pair, then shows them in the fields. A null argument leaves the times and fields as they were;
   * a non-null one needs non-null tsStart and tsEnd.
   */
  public void setData(seisStruct stData) {
    this.stData = stData;
    if ( stData != null ) {
      tsStart = new Timestamp(stData.tsStart.getTime());
      tsEnd = new Timestamp(stData.tsEnd.getTime());
      tsSo = new Timestamp(stData.tsStart.getTime());
      tsEo = new Timestamp(stData.tsEnd.getTime());
      setDateTime(START,tsStart);
      setDateTime(END,tsEnd);
    }
  }
  /**
   * Only stores the averaged series; the date fields keep following the raw series.
   */
  public void setAvgData(seisStruct stAvg) {
    this.stAvg=stAvg;
  }
  
  /**
   * Forwards a scale choice to the plot window, which exists only after a Compute that produced a
   * raw curve; otherwise plotXY is null.
   */
  public void setData(int iScale) {
    plotXY.setData(iScale);
  }

  
  /**
   * Splits Timestamp.toString, formatted "yyyy-mm-dd hh:mm:ss.f...", into date and time tokens and
   * writes them into one row. For example "2010-03-05 14:07:09.5" gives 2010, 03, 05 and 14, 07,
   * 09.5, and a whole second shows as "09.0". A null timestamp changes nothing.
   */
  private void setDateTime(int iTS,Timestamp ts){
    String delimiterS = new String("[ ]+");
    String delimiterD = new String("[-]+");
    String delimiterT = new String("[:]+");
    String date=new String();
    String sd="";
    String stime="";
    
    String[] tokenD={"","",""};
    String[] tokenT={"","",""};
    
    int iRet=0;
    
    
    if ( ts!= null) {
      date = new String(ts.toString());
      
      String[] s = date.split(delimiterS);
      
      if ( s.length > 0 ) sd = new String(s[0].trim());
      
      s=sd.split(delimiterD);
      
      // iRet marks that the date split gave exactly three parts; the time step runs only then.
      if ( s.length == 3 ) {
        for ( int i=0;i<3;i++) tokenD[i]=new String(s[i]);
        iRet=1;
      }
      
      
      if  ( iRet == 1 ) {
        iRet=0;
        String[] stt = new String(ts.toString()).split(delimiterS);
        // Timestamp.toString always contains one space, so the second token, the time, is present.
        if ( stt.length  > 0 ) stime = new String(stt[1].trim());
        s=stime.split(delimiterT);
        
        if ( s.length == 3 ) {
          for ( int i=0;i<3;i++) tokenT[i]=new String(s[i]);
          iRet=1;
        }
        
        if ( iRet == 1 ) {
          // Any iTS other than START or END fills nothing.
          switch (iTS) {
            case START:
              txtYYYYs.setText(tokenD[YEAR]);
              txtMMs.setText(tokenD[MONTH]);
              txtDDs.setText(tokenD[DAY]);
              txtHHs.setText(tokenT[0]);
              txtmms.setText(tokenT[1]);
              txtssSs.setText(tokenT[2]);
              break;
            case END:
              txtYYYYe.setText(tokenD[YEAR]);
              txtMMe.setText(tokenD[MONTH]);
              txtDDe.setText(tokenD[DAY]);
              txtHHe.setText(tokenT[0]);
              txtmme.setText(tokenT[1]);
              txtssSe.setText(tokenT[2]);
              break;
          }
        }
      }
    }
  }
  
  /**
   * Overrides JFrame.setTitle: the text goes to sTitle, which Compute uses as the plot's third
   * title line. jbInit sets the window's title bar through super.
   */
  public void setTitle(String sTitle) {
    this.sTitle = new String(sTitle);
  }

  /**
   * Runs on the SwingWorker thread started by WaitCompute. Only the date fields are locked while
   * it works; the frequency fields and buttons stay active.
   */
  private void Compute() {
    
    ChangeStatus(false);
    
    stPlot = new seisPlotXYStruct[2];
    iPlot=0;

    //Raw Data
    if ( stData != null ) {
      // Each series is computed only if it was supplied; iPlot ends up as 0, 1 or 2.
      ComputeFrequency(RAW);
      iPlot++;
    }
    //Average Data
    if ( stAvg != null ) {
      ComputeFrequency(AVERAGE);
      iPlot++;
    }

    
    if ( iPlot > 0 ) {
      if ( plotXY != null ) plotXY.close();
      plotXY = null;
      //Data Points Plotted
      if ( stPlot[RAW] != null && stPlot[RAW].iRows> 0 ) {
        plotXY = new seisPlotXYFrame(iPlot,stPlot);
        plotXY.setTitle1("Pressure from " + stData.location +" - Frequency vs Magnitude Plot");
        plotXY.setTitle2("Red Curve - Raw Data; Green Curve - Averaged Data");
        plotXY.setTitle3(sTitle);

        // With an averaged series present, its text replaces the sTitle label set just above.
        if ( stAvg != null ) {
          plotXY.setTitle3(this.stAvg.sData + " - " + this.stAvg.sData2 + " " + this.stAvg.sData3);
        }
      }
    }
    
    ChangeStatus(true);
  }
  
  /**
   * Toggles editing of the twelve date and time fields only.
   */
  private void ChangeStatus(boolean bVal) {
    txtYYYYs.setEditable(bVal);
    txtMMs.setEditable(bVal);
    txtDDs.setEditable(bVal);
    txtHHs.setEditable(bVal);
    txtmms.setEditable(bVal);
    txtssSs.setEditable(bVal);
    txtYYYYe.setEditable(bVal);
    txtMMe.setEditable(bVal);
    txtDDe.setEditable(bVal);
    txtHHe.setEditable(bVal);
    txtmme.setEditable(bVal);
    txtssSe.setEditable(bVal);
  }
  
  /**
   * Reads the current field text rather than the stored timestamps; the local tsStart and tsEnd
   * shadow the fields, so the restore times stay untouched.
   */
  private void ComputeFrequency(int iWhat) {
    Timestamp tsStart=null;
    Timestamp tsEnd=null;
    // Parsed up to whole seconds; the fraction of the seconds field is added in milliseconds.
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String dateTime="";
    long lTime=0;
    double fo=0;
    double fm=0;
    int sigPts=0;
    
    dateTime = new String(
        this.txtYYYYs.getText()+"-"+
        this.txtMMs.getText()+"-"+
        this.txtDDs.getText()+" "+
        this.txtHHs.getText()+":"+
        this.txtmms.getText()+":"+
        this.txtssSs.getText());

    try {
      // DateFormat.parse reads from the start of the text and stops after the whole seconds, so
      // "…14:07:09.5" parses to 09 seconds, and round(1000 * (9.5 % 1)) adds 500 ms. On a
      // ParseException the trace is printed and this timestamp stays null for frequencySpace.
      lTime = sdf.parse(dateTime).getTime() + Math.round(1000 * (cmnString.stringToDouble(this.txtssSs.getText()) % 1));
      tsStart = new Timestamp( lTime);
    } catch(ParseException e) {
      e.printStackTrace();
    }
    dateTime = new String(
        this.txtYYYYe.getText()+"-"+
        this.txtMMe.getText()+"-"+
        this.txtDDe.getText()+" "+
        this.txtHHe.getText()+":"+
        this.txtmme.getText()+":"+
        this.txtssSe.getText());
    
    try {
      lTime = sdf.parse(dateTime).getTime() + Math.round(1000 * (cmnString.stringToDouble(this.txtssSe.getText()) % 1));
      tsEnd = new Timestamp( lTime);
    } catch(ParseException e) {
      e.printStackTrace();
    }

    // Non-numeric text leaves fo, fm or sigPts at 0. A minimum of exactly 0 becomes 0.1, and the
    // field is rewritten to show it, because loadData takes its logarithm.
    if ( cmnString.isNumeric(this.txtFo.getText()) ) {
      fo=cmnString.stringToDouble(this.txtFo.getText());
      if ( fo == 0 ) {
        fo = 0.1;
        this.txtFo.setText( ""+ fo);
      }
    }
    
    if ( cmnString.isNumeric(this.txtFm.getText()) )
      fm=cmnString.stringToDouble(this.txtFm.getText());
    
    if ( cmnString.isNumeric(this.txtPts.getText()) )
      sigPts=cmnString.stringToInt(this.txtPts.getText());

    
    // Stores both the raw rows and the plot structure; the slot index matches the series.
    switch (iWhat) {
    case RAW:
      data_raw=psiMath.frequencySpace(this.stData,tsStart,tsEnd,fo,fm,sigPts);
      this.stPlot[RAW]=loadData(data_raw,fo,fm);
      break;
    case AVERAGE:
      data_avg=psiMath.frequencySpace(this.stAvg,tsStart,tsEnd,fo,fm,sigPts);
      this.stPlot[AVERAGE]=loadData(data_avg,fo,fm);
      break;
    }
    
  }
  /**
   * Builds a log-log plot structure from frequency rows. Null or empty data returns a fresh
   * seisPlotXYStruct with none of these fields set, which Compute treats as having no rows. Each
   * row must hold at least three columns.
   */
  private static seisPlotXYStruct loadData(double[][] data,double fo,double fm) {
    int i=0;
    seisPlotXYStruct st=new seisPlotXYStruct();
    int cycles=0;
    double xMin=0;
    double xMax=0;
    double xinc=0;

    double yMin=0;
    double yMax=0;

    if ( data != null && data.length > 0 ) {
      // Log-scale X axis spanning whole decades around the frequency range
      double po =Math.log(fo)/Math.log(10);
      double pc =Math.ceil(Math.log(fm)/Math.log(10));

      xinc=1;
      cycles=(int)pc-(int)Math.floor(po);

      xMax=Math.pow(10,(int)pc);
      xMin=Math.pow(10,(int)Math.floor(po));
      st.iXLog = seisPlotXYStruct.LOG;
      st.iXCycles=cycles;
      st.dXMaximum=xMax;
      st.dXMinimum=xMin;
      st.dXIncrement = xinc;
      st.sXMnemonic = new String("FREQ"); 
      st.sXAxis = new String("Frequency (Hz)");
      // Cleared after being stored; the value is not read again.
      xinc=0;

      // Takes the magnitude range from column 1, seeded by the first row.
      for ( int k=0;k<data.length;k++) {
        if ( k == 0 ) {
          yMin=data[k][1];
          yMax=data[k][1];
        }
        if ( data[k][1] < yMin ) {
          yMin = data[k][1];
        }
        if ( data[k][1] > yMax ) {
          yMax = data[k][1];
        }
      }
      // Equal extremes would collapse the axis to a single decade, so the top is raised by 1.
      if ( yMin == yMax ) {
        yMax += 1.0d;
      }
      
      // Widens the axis by one decade each way after truncating the exponents toward zero. For
      // magnitudes 0.02 to 350, log10 gives about -1.70 and 2.54, truncated to -1 and 2, then
      // shifted to -2 and 3: an axis from 0.01 to 1000 with 5 cycles. Magnitudes must be positive;
      // Math.log of zero or below gives -Infinity or NaN.
      po =Math.log(yMin)/Math.log(10);
      pc =Math.log(yMax)/Math.log(10);
      
      yMin = (-1 + (int)po);
      yMax = ( 1 + (int)pc);
      
      cycles= ((int)yMax - (int)yMin);
      
      yMax=Math.pow(10,(int)yMax);
      yMin=Math.pow(10,(int)yMin);

      st.iYLog = seisPlotXYStruct.LOG;
      st.iYCycles=cycles;
      st.dYMaximum=yMax;
      st.dYMinimum=yMin;
      st.dYIncrement = 1;
      st.sYMnemonic = new String("MAG"); 
      st.sYAxis = new String("Magnitude");
      
      st.iRows=data.length;
      st.depths = new double[st.iRows];
      st.dX = new double[st.iRows];
      st.dY = new double[st.iRows];
      st.dZ = new double[st.iRows];
      st.sZ = new String[st.iRows];
      st.stSymbols = new plotSymbolStruct [st.iRows];
      
      // Each point gets depth 0, an empty label and the same plain symbol; X, Y and Z come
      // straight from columns 0 to 2.
      for ( i=0;i<st.iRows;i++) {
        st.depths[i]=0;
        st.dX[i]=data[i][0];
        st.dY[i]=data[i][1];
        st.dZ[i]=data[i][2];
        st.sZ[i]= new String("");
        st.stSymbols[i]=plotSymbol.getPlotSymbolStructure (1, 0, 0, 0,0, "NONE");
      }
    }
    return st;
  }
  
  /**
   * Shows the wait animation and runs Compute on a SwingWorker, so the event thread stays free
   * during the transform. A malformed image URL is only printed, and the animation gets a null
   * URL.
   */
  private void WaitCompute() {
    URL url=null;
    
    try {
      url = new URL("http://www.imagehost.example/images//");
    }
    catch (Exception e) {
      System.out.println("Wrong Image Directory" + e);
    }

    final utilWaitAnimation pDialog=new utilWaitAnimation(url);
    pDialog.startAnimation();
    
    final SwingWorker worker = new SwingWorker() {
      public Object construct() {
        Compute();
        return "OK";
      }
      //Runs on the event-dispatching thread.
      public void finished() {
        pDialog.stopAnimation();
      }
    };
    worker.start();
  } 
  
  
  /**
   * Reset puts back the times loaded by setData; Compute starts the background run. Other sources
   * are ignored.
   */
  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() == btnReset) {
      setDateTime(START,tsSo);
      setDateTime(END,tsEo);
    }
    if (ae.getSource() == btnCompute) {
      WaitCompute();
    }
  }
  
  /**
   * Passes every focus-loss event to both checks; each check acts only when the source is one of
   * its own fields.
   */
  protected void focusLost(FocusEvent fe) {
    focusLostTime(fe);
    focusLostFrequency(fe);
  }
  
  /**
   * Validates one date or time field when it loses focus. Non-numeric text shows an error and
   * reloads the whole row from the loaded time, which also drops other edits in that row. Numeric
   * text is range-checked; a failure reloads the row without a message, and a valid single digit
   * is left-padded, so "3" becomes "03".
   */
  protected void focusLostTime(FocusEvent fe) {
    int iFocus=0;
    int iLen=0;
    int iValType=-1;
    int iValid=1;
    String message= new String("");
    String sv=new String("");
    int iv=0;
    double dv=0;
    
    iFocus=0;
    if ( fe.getSource() == txtYYYYs) {
      iData=START;
      iValType=YEAR;
      iFocus=1;
      sv = new String(this.txtYYYYs.getText().trim());
      iLen=sv.length();
      message = new String("Start Year Value is a Numeric Field");
    }
    if ( fe.getSource() == txtMMs) {
      iData=START;
      iValType=MONTH;
      iFocus=1;
      sv = new String(this.txtMMs.getText().trim());
      iLen=sv.length();
      message = new String("Start Month Value is a Numeric Field");
    }
    if ( fe.getSource() == txtDDs) {
      iData=START;
      iValType=DAY;
      iFocus=1;
      sv = new String(this.txtDDs.getText().trim());
      iLen=sv.length();
      message = new String("Start Day Value is a Numeric Field");
    }
    if ( fe.getSource() == txtHHs) {
      iData=START;
      iValType=HOUR;
      iFocus=1;
      sv = new String(this.txtHHs.getText().trim());
      iLen=sv.length();
      message = new String("Start Hour Value is a Numeric Field");
    }
    if ( fe.getSource() == txtmms) {
      iData=START;
      iValType=MIN;
      iFocus=1;
      sv = new String(this.txtmms.getText().trim());
      iLen=sv.length();
      message = new String("Start Minutes Value is a Numeric Field");
    }
    if ( fe.getSource() == txtssSs) {
      iData=START;
      iValType=SEC;
      iFocus=1;
      sv = new String(this.txtssSs.getText().trim());
      iLen=sv.length();
      message = new String("Start Seconds Value is a Numeric Field");
    }
    
    if ( fe.getSource() == txtYYYYe) {
      iData=END;
      iValType=YEAR;
      iFocus=1;
      sv = new String(this.txtYYYYe.getText().trim());
      iLen=sv.length();
      message = new String("Emd Year Value is a Numeric Field");
    }
    if ( fe.getSource() == txtMMe) {
      iData=END;
      iValType=MONTH;
      iFocus=1;
      sv = new String(this.txtMMe.getText().trim());
      iLen=sv.length();
      message = new String("End Month Value is a Numeric Field");
    }
    if ( fe.getSource() == txtDDe) {
      iData=END;
      iValType=DAY;
      iFocus=1;
      sv = new String(this.txtDDe.getText().trim());
      iLen=sv.length();
      message = new String("End Day Value is a Numeric Field");
    }
    if ( fe.getSource() == txtHHe) {
      iData=END;
      iValType=HOUR;
      iFocus=1;
      sv = new String(this.txtHHe.getText().trim());
      iLen=sv.length();
      message = new String("End Hour Value is a Numeric Field");
    }
    if ( fe.getSource() == txtmme) {
      iData=END;
      iValType=MIN;
      iFocus=1;
      sv = new String(this.txtmme.getText().trim());
      iLen=sv.length();
      message = new String("End Minutes Value is a Numeric Field");
    }
    
    if ( fe.getSource() == txtssSe) {
      iData=END;
      iValType=SEC;
      iFocus=1;
      sv = new String(this.txtssSe.getText().trim());
      iLen=sv.length();
      message = new String("End Seconds Value is a Numeric Field");
    }
    
    // iFocus stays 0 for the frequency fields, so their focus loss is left to focusLostFrequency.
    if ( iFocus == 1) {
      if ( cmnString.isNumeric(sv) == false ) {
        JOptionPane.showMessageDialog(null, message ,"ERROR",JOptionPane.ERROR_MESSAGE);
        switch (iData ) {
        case START: setDateTime(START,tsStart); break;
        case END:   setDateTime(END,tsEnd); break;
        }
      }
      else {
        if ( cmnString.isNumeric(sv) ) {
          switch (iValType) {
          case YEAR:
          case MONTH:
          case DAY:
          case HOUR:
          case MIN:
            iv=cmnString.stringToInt(sv);
            break;
          case SEC:
            dv=cmnString.stringToDouble(sv);
            break;
          }
        }
        switch (iData) {
        case START:
          switch ( iValType) {
          case YEAR  :
            // A year must have exactly four characters; its value is not range-checked.
            if ( iLen != 4 ) {
              iValid =  0;
            }
            break;
          case MONTH :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv > 12 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtMMs.setText("0" + sv);
            }
            break;
          case DAY   :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv > 31 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtDDs.setText("0" + sv);
            }
            break;
          case HOUR  :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv >= 24 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtHHs.setText("0" + sv);
            }
            break;
          case MIN   :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv >= 60 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtmms.setText("0" + sv);
            }
            break;
          case SEC   :
            // Seconds accept a fraction and have no length limit; any value from 0 up to, but not
            // including, 60 passes.
            if ( dv < 0 || dv >= 60 ) {
              iValid=0;
            }
            break;
          }
          if ( iValid == 0 ) {
            setDateTime(START,tsStart);
          }
          break;
        case END:
          switch ( iValType) {
          case YEAR  :
            if ( iLen != 4 ) {
              iValid =  0;
            }
            break;
          case MONTH :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv > 12 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtMMe.setText("0" + sv);
            }
            break;
          case DAY   :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv > 31 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtDDe.setText("0" + sv);
            }
            break;
          case HOUR  :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv >= 24 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtHHe.setText("0" + sv);
            }
            break;
          case MIN   :
            if ( iLen > 2 ) {
              iValid=0;
            }
            else
            if ( iv < 0 || iv >= 60 ) {
              iValid=0;
            }
            else {
              if ( iLen < 2 ) this.txtmme.setText("0" + sv);
            }
            break;
          case SEC   :
            if ( dv < 0 || dv >= 60 ) {
              iValid=0;
            }
            break;
          }
          if ( iValid == 0 ) {
            setDateTime(END,tsEnd);
          }
          break;
        }
      }
    }
  }

  /**
   * Validates the frequency fields. Non-numeric text shows an error and restores that field's
   * default (0.1, 100.0 or 100). A numeric minimum of zero is replaced by 0.1. Maximum and point
   * count accept any numeric value, and nothing checks that the minimum is below the maximum.
   */
  protected void focusLostFrequency(FocusEvent fe) {
    int iFocus=0;
    String message= new String("");
    String sv=new String("");
    double dv=0;

    iFocus=0;
    if ( fe.getSource() == txtFo) {
      iData=FREQ_MIN;
      iFocus=1;
      sv = new String(this.txtFo.getText().trim());
      message = new String("Minimum Frequency Value is a Numeric Field");
    }
    if ( fe.getSource() == txtFm) {
      iData=FREQ_MAX;
      iFocus=1;
      sv = new String(this.txtFm.getText().trim());
      message = new String("Maximum Frequency Value is a Numeric Field");
    }
    if ( fe.getSource() == txtPts) {
      iData=FREQ_PTS;
      iFocus=1;
      sv = new String(this.txtPts.getText().trim());
      message = new String("Number of Points Value is a Numeric Field");
    }
    
    if ( iFocus == 1) {
      if ( cmnString.isNumeric(sv) == false ) {
        JOptionPane.showMessageDialog(null, message ,"ERROR",JOptionPane.ERROR_MESSAGE);
        switch (iData ) {
        case FREQ_MIN: this.txtFo.setText("0.1");   break;
        case FREQ_MAX:   this.txtFm.setText("100.0"); break;
        case FREQ_PTS:   this.txtPts.setText("100"); break;
        }
      }
      else {
        switch (iData) {
        case FREQ_MIN:
          dv=cmnString.stringToDouble(sv);
          if ( dv == 0 ) {
            this.txtFo.setText("0.1");
          }
          break;
        }
      }
    }
  }
}
