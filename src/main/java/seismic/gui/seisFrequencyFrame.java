/*
 * Provides a Swing control window where a time window and a frequency range are chosen, then
 * frequency-versus-magnitude curves are computed for a raw seismic record and, optionally, an
 * averaged one, and shown in a seisPlotXYFrame. setData fills the start and end date-time fields
 * from the record's span. Each edited field is checked when it loses focus, and a rejected value
 * causes its whole group to be restored from the stored timestamps. The compute button runs
 * Compute through a SwingWorker. Compute passes each source through seismicMath.frequencySpace and
 * loadData into the shared stPlot array, then replaces the previous plot window with a new one.
 * close must be the last call, because it nulls every field the handlers read.
 */
package seismic.gui;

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
import java.util.Date;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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

/**
 * Handles its own two buttons as an ActionListener; focus events arrive through one
 * seisFrequencyFrameFocusAdapter per text field, each built around this frame.
 */
public class seisFrequencyFrame extends JFrame implements ActionListener {
  //Constants
  private static final int _SEISMIC_AVG = 1;

  ///////////////////////////////////////////////////////////////////////////////
  //Composition                                                                //
  ///////////////////////////////////////////////////////////////////////////////
  //Reference tracking variables
  private cmnStruct                                           stCMN                            =null;
  private Observable                                          notifier                         =null;

  /**
   * Raw record whose tsStart and tsEnd seed the date fields and whose station and channel name the
   * plot; a plot is built only when this is set and yields rows.
   */
  private seisStruct                                          stData                           =null;
  /**
   * Optional averaged record; when set, Compute turns it into the second curve and its text fields
   * replace the third title line.
   */
  private seisStruct                                          stAvg                            =null;
  /**
   * Plot window currently shown; each Compute that has at least one source closes it, and a new
   * one is built only when the raw curve has rows.
   */
  private seisPlotXYFrame                                     plotXY                           =null;
  ///////////////////////////////////////////////////////////////////////////////
  //Association                                                                //
  ///////////////////////////////////////////////////////////////////////////////
  private seisPlotXYStruct[]                                  stPlot                           =null;
  /**
   * Number of sources computed by the last Compute, from 0 to 2; it is passed as the curve count
   * and bounds the loop in close.
   */
  private int                                                 iPlot                            =0;

  /**
   * Selects both the source record and the stPlot slot in ComputeFrequency.
   */
  private static final int                                    RAW                              =0;
  private static final int                                    AVERAGE                          =1;
  /**
   * Last frequencySpace results; loadData reads each row as frequency, magnitude and a third
   * value.
   */
  private double[][]                                          data_raw                         =null;
  private double[][]                                          data_avg                         =null;

  /**
   * Text set through setTitle and used as the plot's third title line unless an averaged record
   * overrides it.
   */
  private String                                              sTitle                           ="";
  /**
   * Span of the current record; focusLostTime restores a whole start or end group from these when
   * a field is rejected.
   */
  private Timestamp                                           tsStart                          =null;
  private Timestamp                                           tsEnd                            =null;
  /**
   * A second, separate copy of the same span, read only by the Reset button.
   */
  private Timestamp                                           tsSo                             =null;
  private Timestamp                                           tsEo                             =null;
  /**
   * START and END name the date-time groups and share iData with the FREQ_ values, which use 4 to
   * 6 so that the two sets never collide.
   */
  private static final int                                    START                            =0;
  private static final int                                    END                              =1;
  private static final int                                    FREQ_MIN                         =4;
  private static final int                                    FREQ_MAX                         =5;
  private static final int                                    FREQ_PTS                         =6;
  /**
   * Field kinds used by focusLostTime to pick the parsing and range rule for the field that lost
   * focus.
   */
  private static final int                                    YEAR                             =0;
  private static final int                                    MONTH                            =1;
  private static final int                                    DAY                              =2;
  private static final int                                    HOUR                             =3;
  private static final int                                    MIN                              =4;
  private static final int                                    SEC                              =5;

  ///////////////////////////////////////////////////////////////////////////////
  //Aggregation                                                               //
  ///////////////////////////////////////////////////////////////////////////////
  int                                                         iData                            =-1;
  /**
   * Start group; the seconds field holds text with an optional fraction, such as 07.25.
   */
  private JTextField                                          txtYYYYs                         =new JTextField();
  private JTextField                                          txtMMs                           =new JTextField();
  private JTextField                                          txtDDs                           =new JTextField();
  private JTextField                                          txtHHs                           =new JTextField();
  private JTextField                                          txtmms                           =new JTextField();
  private JTextField                                          txtssSs                          =new JTextField();

  /**
   * End group, laid out and checked the same way as the start group.
   */
  private JTextField                                          txtYYYYe                         =new JTextField();
  private JTextField                                          txtMMe                           =new JTextField();
  private JTextField                                          txtDDe                           =new JTextField();
  private JTextField                                          txtHHe                           =new JTextField();
  private JTextField                                          txtmme                           =new JTextField();
  private JTextField                                          txtssSe                          =new JTextField();

  /**
   * Reset restores both groups from tsSo and tsEo. The next three fields hold the minimum Hz,
   * maximum Hz and point count handed to frequencySpace.
   */
  private JButton                                             btnReset                         =new JButton();
  private JTextField                                          txtFo                            =new JTextField();
  private JTextField                                          txtFm                            =new JTextField();
  private JTextField                                          txtPts                           =new JTextField();
  private JButton                                             btnCompute                       =new JButton();

  /**
   * Window width in pixels; jbInit fixes the height at 300.
   */
  private int                                                 iControlWidth                    =350;   
//Scaling  
	private static final int[] SCALE = seisTracksStruct.SCALE;  

	
	
	/**
	 * Builds and shows the window at once. Any exception from jbInit is printed and swallowed, so
	 * the frame can be left partly built. Records arrive later through setData and setAvgData.
	 */
	public seisFrequencyFrame(cmnStruct _stCMN,Observable _notifier) {
    try {
      stCMN=_stCMN;
      notifier=_notifier;
      
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Puts the date-time panel at the top of the content pane and the frequency panel at the bottom,
   * then sizes, centres and shows the window.
   */
  private void jbInit() throws Exception {
    JPanel jPanel1                                              =new JPanel();
    JPanel jPanel3                                              =new JPanel();
    JPanel jPanel5                                              =null;
    JPanel jPanel6                                              =null;
    
    // Goes through super because this class overrides setTitle to store plot text instead.
    super.setTitle("Frequency Plot Control");
    getContentPane().setLayout(new BorderLayout());
    jPanel1.setLayout(new BorderLayout());
    jPanel3.setLayout(new BorderLayout());
    jPanel5=BuildDateTimePanel();
    jPanel6=BuildFrequencyPanel();
    
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel5, BorderLayout.CENTER);
    getContentPane().add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(jPanel6, BorderLayout.NORTH);
    
    Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
    setSize(new Dimension(iControlWidth,300));
    
    // Centres the window; for example, a 1920-pixel-wide screen gives x = (1920 - 350) / 2 = 785.
    setLocation((screenSize.width - getSize().width) / 2, (screenSize.height - getSize().height) / 2);
    setResizable(false);
    // The window is visible before any record is set, so every date field starts out empty.
    setVisible(true);
  }
  
  /**
   * Builds the titled date-time panel with a start group and an end group. Each group has a date
   * row (year, month, day) and a time row (hour, minute, seconds), each box has its own titled
   * border, and a Reset button sits below.
   */
  private JPanel BuildDateTimePanel() {
    JPanel jPanel                                             =new JPanel();
    JPanel jPanel2                                            =new JPanel();
    JPanel jPanel3                                            =new JPanel();
    JPanel jPanel4                                            =new JPanel();
    JPanel jPanel5                                            =new JPanel();
    JPanel jPanel6                                            =new JPanel();
    JPanel jPanel7                                            =new JPanel();
    JPanel jPanel8                                            =new JPanel();
    JPanel jPanel9                                            =new JPanel();
    JPanel jPanel10                                           =new JPanel();
    JPanel jPanel11                                           =new JPanel();
    JPanel jPanel12                                           =new JPanel();
    JPanel jPanel13                                           =new JPanel();
    JPanel jPanel14                                           =new JPanel();
    JPanel jPanel15                                           =new JPanel();
    JPanel jPanel16                                           =new JPanel();
    JPanel jPanel17                                           =new JPanel();
    JPanel jPanel18                                           =new JPanel();
    JPanel jPanel19                                           =new JPanel();
    JPanel jPanel20                                           =new JPanel();
    JPanel jPanel21                                           =new JPanel();
    
    TitledBorder titledPlotBorder                             =null;
    TitledBorder titledStartBorder                            =null;
    TitledBorder titledEndBorder                              =null;
    TitledBorder titledYearBorders                            =null;
    TitledBorder titledMonthBorders                           =null;
    TitledBorder titledDayBorders                             =null;
    TitledBorder titledHourBorders                            =null;
    TitledBorder titledMinuteBorders                          =null;
    TitledBorder titledSecondBorder                           =null;
    
    // Outer border named after the plot; the smaller borders below label each group and each
    // field.
    titledPlotBorder=new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Seismic Wave - Frequency Magnitude Plot");
    titledPlotBorder.setTitleFont(new Font("Dialog",  Font.BOLD, 13));
    titledStartBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"Start Date Time");
    titledStartBorder.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledEndBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"End Date Time");
    titledEndBorder.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledYearBorders=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"YYYY");
    titledYearBorders.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledMonthBorders=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"MM");
    titledMonthBorders.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledDayBorders=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"DD");
    titledDayBorders.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledHourBorders=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"HH");
    titledHourBorders.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledMinuteBorders=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"mm");
    titledMinuteBorders.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    titledSecondBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"ss.S");
    titledSecondBorder.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    
    jPanel.setLayout(new BorderLayout());
    jPanel.setBorder(titledPlotBorder);
    
    jPanel2.setLayout(new GridLayout(2,1));
    
    // A no-argument GridLayout puts all of its children in one row, so a group's date and time
    // sub-panels sit side by side.
    jPanel3.setLayout(new GridLayout());
    jPanel3.setBorder(titledStartBorder);
    
    jPanel5.setLayout(new BorderLayout());
    jPanel6.setLayout(new BorderLayout());
    jPanel6.setBorder(titledYearBorders);
    jPanel6.add(txtYYYYs, BorderLayout.CENTER);
    txtYYYYs.setText("");
    txtYYYYs.setColumns(4);
    txtYYYYs.setHorizontalAlignment(SwingConstants.TRAILING);
    // Each field gets its own adapter, which routes its focus-lost events back to this frame.
    txtYYYYs.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    jPanel7.setLayout(new BorderLayout());
    jPanel7.setBorder(titledMonthBorders);
    jPanel7.add(txtMMs, BorderLayout.CENTER);
    txtMMs.setText("");
    txtMMs.setColumns(2);
    txtMMs.setHorizontalAlignment(SwingConstants.TRAILING);
    txtMMs.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel8.setLayout(new BorderLayout());
    jPanel8.setBorder(titledDayBorders);
    jPanel8.add(txtDDs, BorderLayout.CENTER);
    txtDDs.setText("");
    txtDDs.setColumns(2);
    txtDDs.setHorizontalAlignment(SwingConstants.TRAILING);
    txtDDs.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel5.add(jPanel6, BorderLayout.WEST);
    jPanel5.add(jPanel7, BorderLayout.CENTER);
    jPanel5.add(jPanel8, BorderLayout.EAST);
    
    jPanel9.setLayout(new BorderLayout());
    jPanel10.setLayout(new BorderLayout());
    jPanel10.setBorder(titledHourBorders);
    jPanel10.add(txtHHs, BorderLayout.CENTER);
    txtHHs.setText("");
    txtHHs.setColumns(2);
    txtHHs.setHorizontalAlignment(SwingConstants.TRAILING);
    txtHHs.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel11.setLayout(new BorderLayout());
    jPanel11.setBorder(titledMinuteBorders);
    jPanel11.add(txtmms, BorderLayout.CENTER);
    txtmms.setText("");
    txtmms.setColumns(2);
    txtmms.setHorizontalAlignment(SwingConstants.TRAILING);
    txtmms.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel12.setLayout(new BorderLayout());
    jPanel12.setBorder(titledSecondBorder);
    jPanel12.add(txtssSs, BorderLayout.CENTER);
    txtssSs.setText("");
    txtssSs.setColumns(4);
    txtssSs.setHorizontalAlignment(SwingConstants.TRAILING);
    txtssSs.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel9.add(jPanel10, BorderLayout.WEST);
    jPanel9.add(jPanel11, BorderLayout.CENTER);
    jPanel9.add(jPanel12, BorderLayout.EAST);
    
    jPanel4.setLayout(new GridLayout());
    jPanel4.setBorder(titledEndBorder);
    
    jPanel13.setLayout(new BorderLayout());
    jPanel14.setLayout(new BorderLayout());
    jPanel14.setBorder(titledYearBorders);
    jPanel14.add(txtYYYYe, BorderLayout.CENTER);
    txtYYYYe.setText("");
    txtYYYYe.setColumns(4);
    txtYYYYe.setHorizontalAlignment(SwingConstants.TRAILING);
    txtYYYYe.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel15.setLayout(new BorderLayout());
    jPanel15.setBorder(titledMonthBorders);
    jPanel15.add(txtMMe, BorderLayout.CENTER);
    txtMMe.setText("");
    txtMMe.setColumns(2);
    txtMMe.setHorizontalAlignment(SwingConstants.TRAILING);
    txtMMe.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel16.setLayout(new BorderLayout());
    jPanel16.setBorder(titledDayBorders);
    jPanel16.add(txtDDe, BorderLayout.CENTER);
    txtDDe.setText("");
    txtDDe.setColumns(2);
    txtDDe.setHorizontalAlignment(SwingConstants.TRAILING);
    txtDDe.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
  
    jPanel13.add(jPanel14, BorderLayout.WEST);
    jPanel13.add(jPanel15, BorderLayout.CENTER);
    jPanel13.add(jPanel16, BorderLayout.EAST);
    
    jPanel17.setLayout(new BorderLayout());
    jPanel18.setLayout(new BorderLayout());
    jPanel18.setBorder(titledHourBorders);
    jPanel18.add(txtHHe, BorderLayout.CENTER);
    txtHHe.setText("");
    txtHHe.setColumns(2);
    txtHHe.setHorizontalAlignment(SwingConstants.TRAILING);
    txtHHe.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
   
    jPanel19.setLayout(new BorderLayout());
    jPanel19.setBorder(titledMinuteBorders);
    jPanel19.add(txtmme, BorderLayout.CENTER);
    txtmme.setText("");
    txtmme.setColumns(2);
    txtmme.setHorizontalAlignment(SwingConstants.TRAILING);
    txtmme.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel20.setLayout(new BorderLayout());
    jPanel20.setBorder(titledSecondBorder);
    jPanel20.add(txtssSe, BorderLayout.CENTER);
    txtssSe.setText("");
    txtssSe.setColumns(4);
    txtssSe.setHorizontalAlignment(SwingConstants.TRAILING);
    txtssSe.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel17.add(jPanel18, BorderLayout.WEST);
    jPanel17.add(jPanel19, BorderLayout.CENTER);
    jPanel17.add(jPanel20, BorderLayout.EAST);
    
    jPanel21.setLayout(new BorderLayout());
    btnReset.setFont(new Font("Dialog", Font.BOLD, 11));
    btnReset.setText("Reset");
    btnReset.addActionListener(this);
    
    // Assembly: jPanel2 stacks the start group over the end group, and each group holds its date
    // sub-panel and then its time sub-panel.
    jPanel.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, null);
    jPanel3.add(jPanel5, null);
    jPanel3.add(jPanel9, null);
    jPanel2.add(jPanel4, null);
    jPanel4.add(jPanel13, null);
    jPanel4.add(jPanel17, null);
    jPanel.add(jPanel21, BorderLayout.SOUTH);
    jPanel21.add(btnReset, BorderLayout.CENTER);
    
    return jPanel;
  }

  /**
   * Builds the row of minimum-Hz, maximum-Hz and points fields, with the compute button below it.
   */
  private JPanel BuildFrequencyPanel() {
    JPanel jPanel1                                            =new JPanel();
    JPanel jPanel2                                            =new JPanel();
    JPanel jPanel3                                            =new JPanel();
    JPanel jPanel4                                            =new JPanel();
    JPanel jPanel5                                            =new JPanel();
    JPanel jPanel6                                            =new JPanel();
    
    TitledBorder titledMinmumBorder                           =null;
    TitledBorder titledMaximumBorder                          =null;
    TitledBorder titledPointsBorder                           =null;
    
    titledMinmumBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"Minimum Hz");
    titledMinmumBorder.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    
    titledMaximumBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"Maximum Hz");
    titledMaximumBorder.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    
    titledPointsBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,163,151)),"Points");
    titledPointsBorder.setTitleFont(new Font("Dialog", Font.BOLD, 11));
   
    jPanel1.setLayout(new BorderLayout());
    jPanel2.setLayout(new GridLayout());
    
    jPanel3.setLayout(new BorderLayout());
    jPanel3.setBorder(titledMinmumBorder);
    jPanel3.add(txtFo, BorderLayout.CENTER);
    // These starting values are the same defaults that focusLostFrequency writes back after
    // non-numeric input.
    txtFo.setText("0.1");
    txtFo.setHorizontalAlignment(SwingConstants.TRAILING);
    txtFo.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel4.setLayout(new BorderLayout());
    jPanel4.setBorder(titledMaximumBorder);
    jPanel4.add(txtFm, BorderLayout.CENTER);
    txtFm.setText("100.0");
    txtFm.setHorizontalAlignment(SwingConstants.TRAILING);
    txtFm.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel5.setLayout(new BorderLayout());
    jPanel5.setBorder(titledPointsBorder);
    jPanel5.add(txtPts, BorderLayout.CENTER);
    txtPts.setText("100");
    txtPts.setHorizontalAlignment(SwingConstants.TRAILING);
    txtPts.addFocusListener(new seisFrequencyFrameFocusAdapter(this));
    
    jPanel6.setLayout(new BorderLayout());
    btnCompute.setFont(new Font("Dialog", Font.BOLD, 11));
    btnCompute.setText("Compute & Plot Frequency Space");
    btnCompute.addActionListener(this);
    
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, null);
    jPanel2.add(jPanel4, null);
    jPanel2.add(jPanel5, null);
    jPanel1.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(btnCompute, BorderLayout.CENTER);
    return jPanel1;
  }
  
  /**
   * Releases everything the frame holds and disposes it. After this the text fields are null, so
   * no focus event, button action or running Compute may reach the frame.
   */
  public void close() {
    stCMN=null;
    notifier=null;
    stData=null;
    stAvg=null;
    // The plot window is closed before the reference is dropped, so it does not outlive this
    // frame.
    if (plotXY!=null) plotXY.close();
    plotXY=null;
    // Deletes at most iPlot slots and skips null ones; for example, with only the averaged source
    // computed, slot 0 is null and is skipped.
    if (iPlot>0) {
      for(int i=0;i<iPlot;i++) {
        if (stPlot[i]!=null) stPlot[i].delete();
        stPlot[i]=null;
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
    
    // dispose runs last, after the references are cleared.
    this.dispose();
  }
  
  /**
   * Stores the raw record and, when it is non-null, fills both date-time groups from its span.
   * Passing null only clears stData and leaves the fields and timestamps as they were.
   */
  public void setData(seisStruct _stData) {
    stData=_stData;
    if (stData!=null) {
      // New Timestamp objects are built, so the frame's copies do not share the record's objects.
      tsStart=new Timestamp(stData.tsStart.getTime());
      tsEnd=new Timestamp(stData.tsEnd.getTime());
      // A second pair is kept for Reset, apart from the pair that field validation restores from.
      tsSo=new Timestamp(stData.tsStart.getTime());
      tsEo=new Timestamp(stData.tsEnd.getTime());
      
      setDateTime(START,tsStart);
      setDateTime(END,tsEnd);
    }  
  }
  
  /**
   * Takes effect at the next Compute; null drops the averaged curve from later plots.
   */
  public void setAvgData(seisStruct _stAvg) {
    stAvg=_stAvg;
  }
  
  /**
   * Forwards a trace index to the plot window; plotXY is null until a Compute has built a plot, so
   * this call needs a prior successful Compute.
   */
  public void setData(int iTrace) {
    plotXY.setData(iTrace);
  }
  
  /**
   * Writes a timestamp into the start or end group. It splits the text on the space into date and
   * time parts, then on '-' and ':' into three fields each. A null timestamp, or any part that
   * does not split into exactly three, leaves the fields unchanged.
   */
  private void setDateTime(int iType,Timestamp ts) {
    String splitSpace                                         =new String("[ ]+");
    String splitDate                                          =new String("[-]+");            
    String splitTime                                          =new String("[:]+");            
    String sTemp                                              ="";
    String sDateTime                                          ="";
    String[] raw_data                                         ={"","",""};
    String[] raw_time                                         ={"","",""};
    
    if (ts!=null) {
      // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f with trailing zero digits of the fraction
      // dropped but at least one kept, so the seconds field comes out as text such as 07.0 or
      // 07.25.
      sTemp=new String(ts.toString());
      String[] dataDate=sTemp.split(splitSpace);
      if (dataDate.length>0) sDateTime=new String(dataDate[0].trim());
      
      String[] dateFields=sDateTime.split(splitDate);
      if (dateFields.length==3) {
        for(int i=0;i<dateFields.length;i++) raw_data[i]=new String(dateFields[i]);
        if (1==1) {
          String[] dataTime=new String(ts.toString()).split(splitSpace);
          // The same text split again; element 1 is the time part, hh:mm:ss.f.
          if (dataTime.length>0) sDateTime=new String(dataTime[1].trim());

          String[] timeFields=sDateTime.split(splitTime);
          if (timeFields.length==3) {
            for(int i=0;i<timeFields.length;i++) raw_time[i]=new String(timeFields[i]);
            if (1==1) {
              // Any iType other than START or END writes nothing.
              switch(iType) {
                case START:  txtYYYYs.setText(raw_data[0]);
                             txtMMs.setText(raw_data[1]);
                             txtDDs.setText(raw_data[2]);
                             txtHHs.setText(raw_time[0]);
                             txtmms.setText(raw_time[1]);
                             txtssSs.setText(raw_time[2]);
                             break;
                case END:    txtYYYYe.setText(raw_data[0]);
                             txtMMe.setText(raw_data[1]);
                             txtDDe.setText(raw_data[2]);
                             txtHHe.setText(raw_time[0]);
                             txtmme.setText(raw_time[1]);
                             txtssSe.setText(raw_time[2]);
                             break;
              }  
            }  
          }
        }  
      }
    }  
  }
  
  /**
   * This overrides JFrame.setTitle. The text is kept in sTitle, which Compute passes on as the
   * plot's third title line. It never reaches the window's title bar, which jbInit sets through
   * super. _sTitle must be non-null, because it is copied with new String.
   */
  public void setTitle(String _sTitle) {
    sTitle=new String(_sTitle);
  }
  
  /**
   * Runs on the worker started by WaitCompute. It locks the date fields, computes raw then
   * averaged curves into stPlot, replaces the plot window when the raw curve has rows, and unlocks
   * the fields.
   */
  private void Compute() {
    
    // Only the twelve date-time fields are locked; the frequency fields and both buttons stay
    // usable during the computation.
    ChangeStatus(false);
    
    stPlot=new seisPlotXYStruct[2];
    iPlot=0;
    // iPlot counts each source that was computed, even one whose result turns out empty.
    if (stData!=null) {
      ComputeFrequency(RAW);
      iPlot++;
    }
    if (stAvg!=null) {
      ComputeFrequency(AVERAGE);
      iPlot++;
    }

    if (iPlot>0) {
      // The old plot is closed whenever any source exists, even when no new plot follows.
      if (plotXY!=null) plotXY.close();
      plotXY=null;
      // With only stAvg set, slot 0 is still null and no plot is built. When slot 0 is filled,
      // stData is non-null, because only the RAW branch fills that slot.
      if ((stPlot[0]!=null) && (stPlot[0].iRows>0)) {
        // With iPlot of 2, both slots are handed over and the averaged curve is drawn as the
        // second curve.
        plotXY=new seisPlotXYFrame(iPlot,stPlot);
        plotXY.setTitle1(stData.station + " [" + stData.channel +  "] - Frequency vs Magnitude Plot");
        plotXY.setTitle2("Red Curve - Raw Data" + "; " + "Green Curve - Averaged Data");
        plotXY.setTitle3(sTitle);
      
        // Averaged text overrides sTitle. An empty sData gives just sData3; otherwise the three
        // parts are joined with single spaces.
        if (stAvg!=null) {
          if (stAvg.sData.length()==0) {
            plotXY.setTitle3(stAvg.sData3);
          } else {
            plotXY.setTitle3(stAvg.sData + " " + stAvg.sData2 + " " + stAvg.sData3);
          }
        }
      }
    }

    ChangeStatus(true);
  }
  
  /**
   * Sets editability of the twelve date-time fields only; Compute calls it with false before
   * computing and with true after.
   */
  private void ChangeStatus(boolean bStatus) {
    txtYYYYs.setEditable(bStatus);
    txtMMs.setEditable(bStatus);
    txtDDs.setEditable(bStatus);
    txtHHs.setEditable(bStatus);
    txtmms.setEditable(bStatus);
    txtssSs.setEditable(bStatus);
    
    txtYYYYe.setEditable(bStatus);
    txtMMe.setEditable(bStatus);
    txtDDe.setEditable(bStatus);
    txtHHe.setEditable(bStatus);
    txtmme.setEditable(bStatus);
    txtssSe.setEditable(bStatus);
  }
  
  /**
   * Reads the current field text on each call, so the raw and averaged curves in one Compute use
   * the same window and frequency settings. The chosen result is stored in data_raw or data_avg
   * and its plot struct in the matching stPlot slot.
   */
  private void ComputeFrequency(int iType) {
    Timestamp tsStart                                         =null;
    Timestamp tsEnd                                           =null;
    // Parsed up to whole seconds; the fraction of the seconds field is added in milliseconds.
    SimpleDateFormat sdf                                      =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long ts                                                   =0;
    double Fo                                                 =0;
    double Fm                                                 =0;
    int iPts                                                  =0;
    
    // Joins the start fields as yyyy-MM-dd HH:mm:ss.S.
    String sData                                              =new String(txtYYYYs.getText() + "-" + txtMMs.getText() + "-" + txtDDs.getText() + " " + txtHHs.getText() + ":" + txtmms.getText() + ":" + txtssSs.getText());
    try {
      Date dateStart                                          =sdf.parse(sData);
      // Adds the seconds fraction in milliseconds; for a seconds text of 07.25, 7.25 % 1 = 0.25,
      // which rounds to 250 ms on top of the whole-second time.
      ts=dateStart.getTime() + Math.round(1000 * (cmnString.stringToDouble(txtssSs.getText()) % 1));
      tsStart=new Timestamp(ts);
    } catch (ParseException e) {
      e.printStackTrace();
    }
        
    sData=new String(txtYYYYe.getText() + "-" + txtMMe.getText() + "-" + txtDDe.getText() + " " + txtHHe.getText() + ":" + txtmme.getText() + ":" + txtssSe.getText());
    try {
      Date dateStart                                          =sdf.parse(sData);
      // Same conversion for the end group; the variable name is reused, but the result goes to
      // tsEnd.
      ts=dateStart.getTime() + Math.round(1000 * (cmnString.stringToDouble(txtssSe.getText()) % 1));
      tsEnd=new Timestamp(ts);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // A zero minimum becomes 0.1 and is written back, because loadData takes log10 of the minimum
    // and log10(0) is negative infinity. Non-numeric text leaves Fo at 0.
    if (cmnString.isNumeric(txtFo.getText())) {
      Fo=cmnString.stringToDouble(txtFo.getText());
      if (Fo==0) {
        Fo=0.1;
        txtFo.setText("" + Fo);
      }
    }
    
    // Maximum and point count are taken as typed when numeric; otherwise they stay at 0.
    if (cmnString.isNumeric(txtFm.getText())) {
      Fm=cmnString.stringToDouble(txtFm.getText());
    }
    
    if (cmnString.isNumeric(txtPts.getText())) {
      iPts=cmnString.stringToInt(txtPts.getText());
    }
    
    switch(iType) {
      case RAW:         data_raw=seismicMath.frequencySpace(stData,tsStart,tsEnd,Fo,Fm,iPts);
                        stPlot[0]=loadData(data_raw,Fo,Fm);
                        break;
      case AVERAGE:     data_avg=seismicMath.frequencySpace(stAvg,tsStart,tsEnd,Fo,Fm,iPts);
                        stPlot[1]=loadData(data_avg,Fo,Fm);
                        break;
    }  
    
  }
  
  /**
   * Turns frequencySpace rows into a log-log plot struct. X runs in whole decades around the
   * requested frequency range, Y runs in whole decades around the magnitudes found in column 1,
   * and every row is copied with no symbol. Null or empty data returns a struct left at its
   * defaults, which Compute detects through iRows.
   */
  private static seisPlotXYStruct loadData(double[][] data,double dMinFreq,double dMaxFreq) {
    seisPlotXYStruct stPlot                                   =new seisPlotXYStruct();
    double dMaximum                                           =0;
    double dMinimum                                           =0;
    double dIncV                                              =0.0;
    double dIncH                                              =0.0;
    
    if ((data!=null) && (data.length>0)) {
      long exp1,exp2;
      // X decades: a minimum of 0.3 gives log10 = -0.52, floored to -1; a maximum of 150 gives
      // 2.18, ceiled to 3. That is 4 cycles from 0.1 to 1000 Hz. The defaults 0.1 and 100 give 3
      // cycles.
      dIncV=Math.log(dMinFreq)/Math.log(10);
      dIncH=Math.ceil(Math.log(dMaxFreq)/Math.log(10));
      exp1=(int) Math.floor(dIncV);
      exp2=(int) (dIncH);
      
      stPlot.iXLog=seisPlotXYStruct.LOG;
      stPlot.iXCycles=(int) (exp2-exp1);
      stPlot.dXMaximum=Math.pow(10,exp2);
      stPlot.dXMinimum=Math.pow(10,exp1);
      stPlot.dXIncrement=1.0;
      stPlot.sXMnemonic=new String("FREQ");
      stPlot.sXAxis=new String("Frequency (Hz)");

      dMinimum=0;
      dMaximum=0;
      // Scans column 1 for the smallest and largest magnitude; the first row seeds both.
      for (int i=0;i<data.length;i++) {
        if (i==0) dMinimum=data[i][1];
        if (i==0) dMaximum=data[i][1];
        if (data[i][1]<dMinimum) dMinimum=data[i][1];
        if (data[i][1]>dMaximum) dMaximum=data[i][1];
      }
      // Prevents a zero-width range; for example, all magnitudes of 5 give a range of 5 to 6.
      if (dMinimum==dMaximum) dMaximum=dMinimum+1;
      
      // Y decades use truncation toward zero plus one decade of margin; a minimum of 0.05 gives
      // log10 = -1.30, truncated to -1, so the exponent is -2. A maximum of 250 gives 2.39,
      // truncated to 2, so the exponent is 3. That is 5 cycles from 0.01 to 1000.
      exp1=((int) (Math.log(dMinimum)/Math.log(10)))-1;
      exp2=1+((int) (Math.log(dMaximum)/Math.log(10)));
      
      stPlot.iYLog=seisPlotXYStruct.LOG;
      stPlot.iYCycles=(int) (exp2-exp1);
      stPlot.dYMaximum=Math.pow(10,exp2);
      stPlot.dYMinimum=Math.pow(10,exp1);
      stPlot.dYIncrement=1.0;
      stPlot.sYMnemonic=new String("MAG");
      stPlot.sYAxis=new String("Magnitude");

      // Arrays are sized to the row count; depth is fixed at 0 and sZ is empty because only the
      // three numeric columns are plotted.
      stPlot.iRows=data.length;
      stPlot.depths=new double[stPlot.iRows];
      stPlot.dX=new double[stPlot.iRows];
      stPlot.dY=new double[stPlot.iRows];
      stPlot.dZ=new double[stPlot.iRows];
      stPlot.sZ=new String[stPlot.iRows];
      stPlot.stSymbols=new plotSymbolStruct[stPlot.iRows];
      
      for(int i=0;i<stPlot.iRows;i++) {
        stPlot.depths[i]=0;
        stPlot.dX[i]=data[i][0];
        stPlot.dY[i]=data[i][1];
        stPlot.dZ[i]=data[i][2];
        stPlot.sZ[i]=new String("");
        // Every row gets the same symbol struct built with the "NONE" name.
        stPlot.stSymbols[i]=plotSymbol.getPlotSymbolStructure(1,0,0,0,0,"NONE");
      }
    }
    
    return stPlot;
  }
  
  /**
   * Starts a wait animation and runs Compute on a SwingWorker, so actionPerformed returns before
   * the plot exists.
   */
  private void WaitCompute() {
    URL waitURL                                               =null;
    
//  Wait Icon
    try {
      // If building the image URL throws, waitURL stays null and is still passed to the animation.
      waitURL = new URL("http://www.survey.example/images//");
    } catch(Exception e) {
      System.out.println("Wrong Image Directory" + e);
    }
    // The animation starts before the worker so that it is visible for the whole computation.
    final   utilWaitAnimation pDialog                         =new utilWaitAnimation(waitURL);
    pDialog.startAnimation();
    
    // construct runs Compute; finished stops the animation once construct has returned.
    SwingWorker worker                                        =new SwingWorker() {
      public Object construct() {
          Compute();
          return "OK";
      }

      public void finished() {
        pDialog.stopAnimation();
      }
    };

    worker.start();
  }

  /**
   * Reset writes the values saved by setData back into both groups. Before any setData, tsSo and
   * tsEo are null and nothing changes.
   */
  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource()==btnReset) {
      setDateTime(START,tsSo);
      setDateTime(END,tsEo);
    }  

    if (evt.getSource()==btnCompute) WaitCompute();
  }
  
  /**
   * Both checks run on every focus loss, but each acts only on its own fields, so at most one does
   * anything.
   */
  protected void focusLost(FocusEvent evt) {
    focusLostTime(evt);
    focusLostFrequency(evt);
  }
  
  /**
   * Checks one date-time field when it loses focus. Non-numeric text brings up an error dialog;
   * numeric text is range-checked for its kind, and one-digit month, day, hour and minute values
   * are padded with a zero. Any rejection rewrites the whole group from tsStart or tsEnd.
   */
  protected void focusLostTime(FocusEvent evt) {
    int iShutDown                                             =0;
    int iField                                                =-1;
    int iValue                                                =1;
    String sString                                            =new String("");
    String sParameter                                         =new String("");
    int iNumber                                               =0;
    double dNumber                                            =0;
    int iLength                                               =0;
    
    // Each block records the group, the field kind, the trimmed text and its length; only the
    // block matching the event source sets iShutDown.
    if (evt.getSource()==txtYYYYs) {
      iData=START;
      iField=YEAR;
      iShutDown=1;
      sParameter=new String(txtYYYYs.getText().trim());
      iLength=sParameter.length();
      sString=new String("Start Year Value is a Numeric Field");
    }
    if (evt.getSource()==txtMMs)  {
      iData=START;
      iField=MONTH;
      iShutDown=1;
      sParameter=new String(txtMMs.getText().trim());
      iLength=sParameter.length();
      sString=new String("Start Month Value is a Numeric Field");
    }
    if (evt.getSource()==txtDDs)  {
      iData=START;
      iField=DAY;
      iShutDown=1;
      sParameter=new String(txtDDs.getText().trim());
      iLength=sParameter.length();
      sString=new String("Start Day Value is a Numeric Field");
    }
    if (evt.getSource()==txtHHs)  {
      iData=START;
      iField=HOUR;
      iShutDown=1;
      sParameter=new String(txtHHs.getText().trim());
      iLength=sParameter.length();
      sString=new String("Start Hour Value is a Numeric Field");
    }
    if (evt.getSource()==txtmms)  {
      iData=START;
      iField=MIN;
      iShutDown=1;
      sParameter=new String(txtmms.getText().trim());
      iLength=sParameter.length();
      sString=new String("Start Minutes Value is a Numeric Field");
    }
    if (evt.getSource()==txtssSs) {
      iData=START;
      iField=SEC;
      iShutDown=1;
      sParameter=new String(txtssSs.getText().trim());
      iLength=sParameter.length();
      sString=new String("Start Seconds Value is a Numeric Field");
    }
    
    if (evt.getSource()==txtYYYYe) {
      iData=END;
      iField=YEAR;
      iShutDown=1;
      sParameter=new String(txtYYYYe.getText().trim());
      iLength=sParameter.length();
      sString=new String("Emd Year Value is a Numeric Field");
    }
    if (evt.getSource()==txtMMe)  {
      iData=END;
      iField=MONTH;
      iShutDown=1;
      sParameter=new String(txtMMe.getText().trim());
      iLength=sParameter.length();
      sString=new String("End Month Value is a Numeric Field");
    }
    if (evt.getSource()==txtDDe)  {
      iData=END;
      iField=DAY;
      iShutDown=1;
      sParameter=new String(txtDDe.getText().trim());
      iLength=sParameter.length();
      sString=new String("End Day Value is a Numeric Field");
    }
    if (evt.getSource()==txtHHe)  {
      iData=END;
      iField=HOUR;
      iShutDown=1;
      sParameter=new String(txtHHe.getText().trim());
      iLength=sParameter.length();
      sString=new String("End Hour Value is a Numeric Field");
    }
    if (evt.getSource()==txtmme)  {
      iData=END;
      iField=MIN;
      iShutDown=1;
      sParameter=new String(txtmme.getText().trim());
      iLength=sParameter.length();
      sString=new String("End Minutes Value is a Numeric Field");
    }
    if (evt.getSource()==txtssSe) {
      iData=END;
      iField=SEC;
      iShutDown=1;
      sParameter=new String(txtssSe.getText().trim());
      iLength=sParameter.length();
      sString=new String("End Seconds Value is a Numeric Field");
    }

    if (iShutDown==1) {
      // The whole group is restored from tsStart or tsEnd, not just this field, so other unsaved
      // edits in the group are lost. When no record has been set, the timestamp is null and the
      // field keeps the bad text.
      if (!cmnString.isNumeric(sParameter)) {
        JOptionPane.showMessageDialog(null,sString,"ERROR",JOptionPane.ERROR_MESSAGE);
        switch(iData) {
          case START:   setDateTime(START,tsStart);
                        break;
          case END:     setDateTime(END,tsEnd);
                        break;
        }
      } else {
        // Month, day, hour and minute parse as integers; seconds parse as a double so that a
        // fraction is allowed.
        if (cmnString.isNumeric(sParameter)) {
          switch(iField) {
            case YEAR:
            case MONTH:   
            case DAY:     
            case HOUR:
            case MIN:     iNumber=cmnString.stringToInt(sParameter);
                          break;
            case SEC:     dNumber=cmnString.stringToDouble(sParameter);
                          break;
          }
        }

        switch(iData) {
        case START:   switch(iField) {
                        // A year needs exactly four characters; its value is not range-checked.
                        case YEAR:    if (iLength!=4) iValue=0;
                                      break;
                        // Text longer than two characters is rejected; the break leaves the inner
                        // switch before the range check and padding run.
                        case MONTH:   if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      // Accepts 0 through 12 and pads a single digit, so 3 becomes
                                      // 03.
                                      if ((iNumber<0) || (iNumber>12)) {
                                        iValue=0; 
                                      } else {
                                        if (iLength<2) txtMMs.setText("0" + sParameter);
                                      }
                                      break;
                        case DAY:     if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      // Accepts 0 through 31 for any month.
                                      if ((iNumber<0) || (iNumber>31)) {
                                        iValue=0; 
                                      } else {
                                        if (iLength<2) txtDDs.setText("0" + sParameter);
                                      }
                                      break;
                        case HOUR:    if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      // Accepts 0 through 23.
                                      if ((iNumber<0) || (iNumber>=24)) {
                                        iValue=0; 
                                      } else {
                                        if (iLength<2) txtHHs.setText("0" + sParameter);
                                      }
                                      break;
                        case MIN:     if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      // Accepts 0 through 59.
                                      if ((iNumber<0) || (iNumber>=60)) {
                                        iValue=0;
                                      } else {
                                        if (iLength<2) txtmms.setText("0" + sParameter);
                                      }
                                      break;
                        // Accepts 0 up to but not including 60, fraction included; seconds are
                        // never padded.
                        case SEC:     if ((dNumber<0) || (dNumber>=60)) iValue=0;
                                      break;
                      }

                      // One rejected start field reverts all six start fields.
                      if (iValue==0) setDateTime(START,tsStart);
                      break;
        // The end group follows the same rules and restores from tsEnd.
        case END:     switch(iField) {
                        case YEAR:    if (iLength!=4) iValue=0;
                                      break;
                        case MONTH:   if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      if ((iNumber<0) || (iNumber>12)) {
                                        iValue=0; 
                                      } else {
                                        if (iLength<2) txtMMe.setText("0" + sParameter);
                                      }
                                      break;
                        case DAY:     if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      if ((iNumber<0) || (iNumber>31)) {
                                        iValue=0; 
                                      } else {
                                        if (iLength<2) txtDDe.setText("0" + sParameter);
                                      }
                                      break;
                        case HOUR:    if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      if ((iNumber<0) || (iNumber>=24)) {
                                        iValue=0; 
                                      } else {
                                        if (iLength<2) txtHHe.setText("0" + sParameter);
                                      }
                                      break;
                        case MIN:     if (iLength>2) {
                                        iValue=0;
                                        break;
                                      }
                                      if ((iNumber<0) || (iNumber>=60)) {
                                        iValue=0;
                                      } else {
                                        if (iLength<2) txtmme.setText("0" + sParameter);
                                      }
                                      break;
                        case SEC:     if ((dNumber<0) || (dNumber>=60)) iValue=0;
                                      break;
                      }

                      if (iValue==0) setDateTime(END,tsEnd);
                      break;
        }  
      }  
    }  
  }
  
  /**
   * Checks the frequency fields when they lose focus. Non-numeric text brings up an error dialog
   * and puts back that field's starting default. A numeric minimum of zero becomes 0.1, matching
   * the guard in ComputeFrequency.
   */
  protected void focusLostFrequency(FocusEvent evt) {
    int iShutDown                                             =0;
    String sString                                            =new String("");
    String sParameter                                         =new String("");
    double dNumber                                            =0;
    
    if (evt.getSource()==txtFo) {
      iData=FREQ_MIN;
      iShutDown=1;
      sParameter=new String(txtFo.getText().trim());
      sString=new String("Minimum Frequency Value is a Numeric Field");
    }
    if (evt.getSource()==txtFm)  {
      iData=FREQ_MAX;
      iShutDown=1;
      sParameter=new String(txtFm.getText().trim());
      sString=new String("Maximum Frequency Value is a Numeric Field");
    }  
    if (evt.getSource()==txtPts)  {
      iData=FREQ_PTS;
      iShutDown=1;
      sParameter=new String(txtPts.getText().trim());
      sString=new String("Number of Points Value is a Numeric Field");
    }  
    
    if (iShutDown==1) {
      if (!cmnString.isNumeric(sParameter)) {
        JOptionPane.showMessageDialog(null,sString,"ERROR",JOptionPane.ERROR_MESSAGE);
        switch (iData) {
          case FREQ_MIN:  txtFo.setText("0.1");
                          break;
          case FREQ_MAX:  txtFm.setText("100.0");
                          break;
          case FREQ_PTS:  txtPts.setText("100");
                          break;
        }
      } else {
        // Only the minimum has a rule beyond being numeric; numeric maximum and point values are
        // accepted as typed.
        switch(iData) {
          case FREQ_MIN:  dNumber=cmnString.stringToDouble(sParameter);
                          if (dNumber==0.0) txtFo.setText("0.1"); 
                          break;
        } //endswitch   
      }
    }
  }
}
