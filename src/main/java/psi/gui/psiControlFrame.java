/*
 * Lets the user pick a time range and a time scale for pressure and seismic data, and drives a
 * separate seisPlotFrame that draws the result. The constructor copies the pressure data for the
 * given range and copies the seismic data. jbInit builds the menus, the date-time fields and the
 * tabbed data panels. setLimits then fills the fields, picks a scale and creates the plot, and
 * setConfiguration passes the data to the track panel and the chosen tracks to the plot. Child
 * panels and the directory chooser report back through one shared Observable, whose string
 * messages update() handles. Menu items and buttons go to actionPerformed, and each date field
 * gets a focus adapter; focusLostTime only checks text, so the plot range changes only on Modify
 * or Reset.
 */
package psi.gui;

import cmn.cmnString;
import cmn.cmnStruct;

import gui.guiSearchDirectoryFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import seismic.gui.seisControlPanel;
import seismic.gui.seisPlotFrame;
import seismic.io.seisIO_Files;
import seismic.seisStruct;
import seismic.seisTracksStruct;
import seismic.seisUtility;

public class psiControlFrame
    extends JFrame
    implements ActionListener, Observer
{
    /**
     * Slot ids given to seisPlotFrame.setData; plot() fills only the _SEISMIC and _PRESSURE_TEST
     * slots.
     */
    private static final int _SEISMIC       = 0;
    private static final int _SEISMIC_AVG   = 1;  
    private static final int _SEISMIC_MAG   = 2;  
    private static final int _PRESSURE_TEST = 3;  
    private static final int _PRESSURE_AVG  = 4;

    /**
     * Scale indices in the same order as the Time Scale menu items; they index SCALE and are
     * passed to the plot frame as its scale value.
     */
    private static final int SCALE_1        = 0;
    private static final int SCALE_2        = 1;
    private static final int SCALE_5        = 2;
    private static final int SCALE_15       = 3;  
    private static final int SCALE_30       = 4;
    private static final int SCALE_60       = 5;
    private static final int SCALE_120      = 6;
    /**
     * Table owned by seisTracksStruct; setLimits and Reset compare a range length in milliseconds
     * directly with its entries.
     */
    private static final int [] SCALE = seisTracksStruct.SCALE;  
    
    private cmnStruct stCMN = null;
    /**
     * Shared with both data panels, the track panel and the directory chooser; this frame observes
     * it, so their messages arrive in update().
     */
    private Observable notifier = null;
    /**
     * Seismic copy and range-limited pressure copy, owned by this frame and released through
     * delete() in close.
     */
    private seisStruct stData = null;
    private seisStruct stPSI = null;
    private psiControlPanel pnlPSI = null;
    private seisControlPanel pnlSeis = null;
    private psiAvailablePanel pAvailable = null;
    /**
     * Replaced by every plot() call and null until setLimits first runs, so methods that use it
     * before then only work behind a null check.
     */
    private seisPlotFrame plotframe = null;
    /**
     * Both stay empty until the first Create PDF request fills in defaults; after that they take
     * whatever the directory chooser returns.
     */
    private String sPath = new String("");                         // image output path
    private String sName = new String("");                         // image output file name 
    private guiSearchDirectoryFrame pSearch = null;
    /**
     * Starts at SCALE_60 to match the menu item that jbInit selects; setLimits and Reset may move
     * it to a finer scale.
     */
    private int iScale = SCALE_60;                                 // time scale index value
    /**
     * tsStart and tsEnd are the range in use and change on Modify or Reset, while tsSo and tsEo
     * keep the constructor's range so Reset can restore it.
     */
    private Timestamp tsStart = null;                              // start time
    private Timestamp tsEnd = null;                                // end time
    private Timestamp tsSo = null;                                 // original start time
    private Timestamp tsEo = null;                                 // original end time
    /**
     * START and END choose which group of six fields setDateTime fills and which group a failed
     * focus check restores.
     */
    private static final int START = 0;
    private static final int END = 1;
    private static final int MINIMUM = 2;
    private static final int MAXIMUM = 3;
    /**
     * Field ids stored in iAssignWhere by focusLostTime; they choose how the text is parsed and
     * which range check applies.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MIN = 4;
    private static final int SEC = 5;
    /**
     * Set to START or END at the start of each field check; stays -1 until a date field first
     * loses focus.
     */
    int iData=-1;                                                   // start or end
    /**
     * This default is replaced in jbInit by the track panel's selection before any plot is built.
     */
    private int iSelected[] = {3, 4, 0, 1};                        // selected tracks to plot

    /**
     * Bounds of the last plot frame, saved by plot() so a rebuilt frame reopens where the user
     * left it; the -1 values are passed to seisPlotFrame unchanged on the first build.
     */
    private int iFrameX = -1;                                      // plot frame x origin 
    private int iFrameY = -1;                                      // plot frame y origin
    private int iFrameWidth  = -1;                                 // plot frame width
    private int iFrameHeight = -1;                                 // plot frame height

    /**
     * Used for this frame's own width and also given to seisPlotFrame in plot().
     */
    private int iControlWidth = 350;                               // control frame width
    private int iScreenWidth = 0;                                  // screen width
    private int iScreenHigh  = 0;                                  // screen height

    private JTextField txtCursor = new JTextField();
    /**
     * Date and time fields; names ending in s belong to the start time and names ending in e to
     * the end time, and setDateTime fills each from the text of Timestamp.toString.
     */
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
    /**
     * Reset restores the constructor's range and Modify applies the typed range; both go to
     * actionPerformed.
     */
    private JButton btnReset = new JButton();
    private JButton btnModify = new JButton();
    
    private JMenuItem mPDF = null;
    private JMenuItem mExit = null;
    private static final String[] scale =
        new String[] {
            "1 min/in",
            "2 min/in",
            "5 min/in",
            "15 min/in",
            "30 min/in",
            "60 min/in",
            "120 min/in"};

    /**
     * One item per SCALE_ index; actionPerformed maps each item back to its index, and setLimits
     * and Reset select them from the range length.
     */
    private JRadioButtonMenuItem m1 = null;
    private JRadioButtonMenuItem m2 = null;
    private JRadioButtonMenuItem m5 = null;
    private JRadioButtonMenuItem m15 = null;
    private JRadioButtonMenuItem m30 = null;
    private JRadioButtonMenuItem m60 = null;
    private JRadioButtonMenuItem m120 = null;

    // ************************************************************************
    // *** CONSTRUCTOR
    // ************************************************************************
    public psiControlFrame( cmnStruct stCMN, Timestamp tsStart, Timestamp tsEnd,
        seisStruct stREF, seisStruct stDATA, int iCode ) 
    {
        // The order matters: jbInit builds the menus and panels that setLimits needs, setLimits
        // creates the plot frame, and setConfiguration needs both that frame and the averaged data
        // that pnlPSI.compute produces.
        try {
            this.stCMN = stCMN;
            // The reference pressure data is copied with the requested range and iCode; the
            // seismic data is copied with no range.
            stPSI = seisUtility.copyData(stREF, tsStart, tsEnd, iCode);
            stData = seisUtility.copyData( stDATA );
            // Fresh Timestamp objects are made so later edits here cannot change the caller's
            // objects; the range is kept twice, once as the working range and once for Reset.
            this.tsStart = new Timestamp(tsStart.getTime());
            this.tsEnd = new Timestamp(tsEnd.getTime());
            this.tsSo = new Timestamp(tsStart.getTime());
            this.tsEo = new Timestamp(tsEnd.getTime());
            jbInit();
            setLimits();
            pnlPSI.compute();
            setConfiguration();
            // Added last; closing the window runs close(), the same release that the Exit item
            // uses.
            this.addWindowListener(new psiControlFrame_WindowListener());
        } catch (Exception e) {
            // Any setup failure is only printed, so the frame may be left partly built with some
            // fields still null.
            e.printStackTrace();
        }
    }

    // ************************************************************************
    // *** CREATE WINDOW
    // ************************************************************************
    private void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();
        JTabbedPane pSeries = new JTabbedPane();
        
        // Items in both menus report to actionPerformed; the scale items share one ButtonGroup, so
        // selecting one clears the others.
        JMenuBar menuBar = new JMenuBar();
        JMenu mapMenu = new JMenu("File");
        JMenu mRangeMenu = new JMenu("Time Scale"); 
        ButtonGroup dataGroup = new ButtonGroup();
        mPDF = new JMenuItem("Create PDF Document Plot");
        mPDF.addActionListener(this);
        mExit = new JMenuItem("Exit");
        mExit.addActionListener(this);
        mapMenu.add(mPDF);
        mapMenu.addSeparator();
        mapMenu.addSeparator();
        mapMenu.add(mExit);
        m1 = new JRadioButtonMenuItem("1 min / in");
        m1.setHorizontalTextPosition(SwingConstants.RIGHT);
        m1.addActionListener(this);
        dataGroup.add(m1);
        m2 = new JRadioButtonMenuItem("2 min / in");
        m2.setHorizontalTextPosition(SwingConstants.RIGHT);
        m2.addActionListener(this);
        dataGroup.add(m2);        
        m5 = new JRadioButtonMenuItem("5 min / in");
        m5.setHorizontalTextPosition(SwingConstants.RIGHT);
        m5.addActionListener(this);
        dataGroup.add(m5);
        m15 = new JRadioButtonMenuItem("15 min / in");
        m15.setHorizontalTextPosition(SwingConstants.RIGHT);
        m15.addActionListener(this);
        dataGroup.add(m15);
        m30 = new JRadioButtonMenuItem("30 min / in");
        m30.setHorizontalTextPosition(SwingConstants.RIGHT);
        m30.addActionListener(this);
        dataGroup.add(m30);
        m60 = new JRadioButtonMenuItem("60 min / in");
        // Selected at start to match the initial iScale of SCALE_60.
        m60.setSelected(true);
        m60.setHorizontalTextPosition(SwingConstants.RIGHT);
        m60.addActionListener(this);
        dataGroup.add(m60);
        m120 = new JRadioButtonMenuItem("120 min / in");
        m120.setHorizontalTextPosition(SwingConstants.RIGHT);
        m120.addActionListener(this);
        dataGroup.add(m120);
        mRangeMenu.add(m1);
        mRangeMenu.add(m2);
        mRangeMenu.add(m5);
        mRangeMenu.add(m15);
        mRangeMenu.add(m30);
        mRangeMenu.add(m60);
        mRangeMenu.add(m120);                
        menuBar.add(mapMenu);
        menuBar.add(mRangeMenu);                
        setJMenuBar(menuBar);
        
        // The notifier must exist before the panels below, because each panel is given it so its
        // messages reach update().
        notifier = new psiControlFrameObservable();
        notifier.addObserver(this);
        this.setTitle("Plot Control");
        getContentPane().setLayout( new BorderLayout() );
        panel1.setLayout( new BorderLayout() );
        // Replaces the empty panel2 with the finished date-time panel.
        panel2 = BuildDateTimePanel();
        pnlPSI = new psiControlPanel(notifier, stCMN, stPSI);
        pSeries.add( this.pnlPSI, "Pressure Data" );
        // Background indices 0 and 1 follow the order in which the tabs are added, pressure first
        // and seismic second.
        pSeries.setBackgroundAt( 0, new Color(210, 180, 140));
        pnlSeis = new seisControlPanel(notifier, stCMN, stData);
        pSeries.add( this.pnlSeis, "Seismic Data" );
        pSeries.setBackgroundAt( 1, new Color(204, 255, 153));
        pAvailable = new psiAvailablePanel(notifier);
        // Reads the track panel's first selection into iSelected before setLimits builds the plot
        // with it.
        getSelected();
        getContentPane().add(panel1, BorderLayout.NORTH);
        panel1.add(panel2, BorderLayout.CENTER);
        getContentPane().add(pSeries, BorderLayout.CENTER);
        getContentPane().add(pAvailable, BorderLayout.SOUTH);
        // The screen size is recorded, with 50 pixels taken off the height.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.iScreenWidth = d.width;
        this.iScreenHigh  = d.height - 50;
        // The frame is 350 wide, placed at the top-left corner and shown before setLimits builds
        // the plot frame.
        this.setSize(new Dimension(iControlWidth, 650));
        this.setLocation(1, 1);   
        this.setVisible(true);
    }

    // ************************************************************************
    // ***  BUILD THE DATE TIME CONTROL PANEL
    // ************************************************************************
    private JPanel BuildDateTimePanel() {
        // Builds a titled panel with the start group above the end group, each holding a
        // year-month-day box and an hour-minute-second box, with Reset and Modify underneath.
        JPanel dtPanel = new JPanel();
        JPanel pSto = new JPanel();
        JPanel pTo = new JPanel();
        JPanel pSdt = new JPanel();
        JPanel pEdt = new JPanel();
        JPanel pSymd = new JPanel();
        JPanel pSY = new JPanel();
        JPanel pSM = new JPanel();
        JPanel pSD = new JPanel();
        JPanel pShms = new JPanel();
        JPanel pSh = new JPanel();
        JPanel psm = new JPanel();
        JPanel pSs = new JPanel();
        JPanel pEymd = new JPanel();
        JPanel pEY = new JPanel();
        JPanel pEM = new JPanel();
        JPanel pED = new JPanel();
        JPanel pEhms = new JPanel();
        JPanel pEh = new JPanel();
        JPanel pem = new JPanel();
        JPanel pEs = new JPanel();
        JPanel pSouth = new JPanel();
        // Each YYYY, MM, DD, HH, mm and ss.S border is shared by the matching start field and end
        // field.
        TitledBorder dtBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Date & Time(24 Hour) Range");
        dtBorder.setTitleFont(new java.awt.Font("Dialog", 1, 13));
        TitledBorder sdtBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Start Date Time (UTC)");
        sdtBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));
        TitledBorder edtBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"End Date Time (UTC)" );
        edtBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));
        TitledBorder nBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "YYYY");
        nBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));
        TitledBorder eBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "MM");
        nBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));
        TitledBorder zBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "DD");
        nBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));
        TitledBorder hBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "HH");
        hBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));
        TitledBorder mBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "mm");
        mBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));
        TitledBorder sBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "ss.S");
        sBorder.setTitleFont(new java.awt.Font("Dialog", 1, 11));

        dtPanel.setLayout( new BorderLayout() );
        dtPanel.setBorder(dtBorder);

        pSto.setLayout( new BorderLayout() );
        pSto.add(txtCursor, BorderLayout.CENTER);
        txtCursor.setText("");
        txtCursor.setEditable(false);
        // Two rows: the start group on top and the end group below.
        pTo.setLayout(new java.awt.GridLayout(2, 1));
        
//**** START DATE TIME
        pSdt.setLayout( new java.awt.GridLayout() );
        // GridLayout with no arguments puts all children in one row, so the date box and the time
        // box sit side by side.
        pSdt.setBorder(sdtBorder);
        pSymd.setLayout( new BorderLayout() );

        pSY.setLayout( new BorderLayout() );       
        pSY.setBorder(nBorder);
        pSY.add(txtYYYYs, BorderLayout.CENTER);
        txtYYYYs.setText("");
        // Year and seconds get four columns, so the seconds field has room for a fraction such as
        // 30.5; the other fields get two.
        txtYYYYs.setColumns(4);
        txtYYYYs.setHorizontalAlignment(SwingConstants.TRAILING);
        // Each of the twelve fields gets its own adapter built with this frame, so a field left
        // with bad text is checked by focusLostTime.
        txtYYYYs.addFocusListener(new psiControlFrameFocusAdapter(this));

        pSM.setLayout( new BorderLayout() );
        pSM.setBorder(eBorder);
        pSM.add(txtMMs, BorderLayout.CENTER);
        txtMMs.setText("");
        txtMMs.setColumns(2);
        txtMMs.setHorizontalAlignment(SwingConstants.TRAILING);
        txtMMs.addFocusListener(new psiControlFrameFocusAdapter(this));

        pSD.setLayout( new BorderLayout() );
        pSD.setBorder(zBorder);
        pSD.add(txtDDs, BorderLayout.CENTER);
        txtDDs.setText("");
        txtDDs.setColumns(2);
        txtDDs.setHorizontalAlignment(SwingConstants.TRAILING);
        txtDDs.addFocusListener(new psiControlFrameFocusAdapter(this));

        pSymd.add(pSY, BorderLayout.WEST);
        pSymd.add(pSM, BorderLayout.CENTER);
        pSymd.add(pSD, BorderLayout.EAST);

        pShms.setLayout( new BorderLayout() );

        pSh.setLayout( new BorderLayout() );
        pSh.setBorder(hBorder);
        pSh.add(txtHHs, BorderLayout.CENTER);
        txtHHs.setText("");
        txtHHs.setColumns(2);
        txtHHs.setHorizontalAlignment(SwingConstants.TRAILING);
        txtHHs.addFocusListener(new psiControlFrameFocusAdapter(this));

        psm.setLayout( new BorderLayout() );
        psm.setBorder(mBorder);
        psm.add(txtmms, BorderLayout.CENTER);
        txtmms.setText("");
        txtmms.setColumns(2);
        txtmms.setHorizontalAlignment(SwingConstants.TRAILING);
        txtmms.addFocusListener(new psiControlFrameFocusAdapter(this));

        pSs.setLayout( new BorderLayout() );
        pSs.setBorder(sBorder);
        pSs.add(txtssSs, BorderLayout.CENTER);
        txtssSs.setText("");
        txtssSs.setColumns(4);
        txtssSs.setHorizontalAlignment(SwingConstants.TRAILING);
        txtssSs.addFocusListener(new psiControlFrameFocusAdapter(this));

        pShms.add(pSh, BorderLayout.WEST);
        pShms.add(psm, BorderLayout.CENTER);
        pShms.add(pSs, BorderLayout.EAST);
        
//**** END DATE TIME
        pEdt.setLayout(new java.awt.GridLayout());
        pEdt.setBorder(edtBorder);
        pEymd.setLayout(new BorderLayout());

        pEY.setLayout( new BorderLayout() );
        pEY.setBorder(nBorder);
        pEY.add(txtYYYYe, BorderLayout.CENTER);
        txtYYYYe.setText("");
        txtYYYYe.setColumns(4);
        txtYYYYe.setHorizontalAlignment(SwingConstants.TRAILING);
        txtYYYYe.addFocusListener(new psiControlFrameFocusAdapter(this));

        pEM.setLayout( new BorderLayout() );
        pEM.setBorder(eBorder);
        pEM.add(txtMMe, BorderLayout.CENTER);
        txtMMe.setText("");
        txtMMe.setColumns(2);
        txtMMe.setHorizontalAlignment(SwingConstants.TRAILING);
        txtMMe.addFocusListener(new psiControlFrameFocusAdapter(this));

        pED.setLayout( new BorderLayout() );
        pED.setBorder(zBorder);
        pED.add(txtDDe, BorderLayout.CENTER);
        txtDDe.setText("");
        txtDDe.setColumns(2);
        txtDDe.setHorizontalAlignment(SwingConstants.TRAILING);
        txtDDe.addFocusListener(new psiControlFrameFocusAdapter(this));

        pEymd.add(pEY, BorderLayout.WEST);
        pEymd.add(pEM, BorderLayout.CENTER);
        pEymd.add(pED, BorderLayout.EAST);

        pEhms.setLayout( new BorderLayout() );

        pEh.setLayout( new BorderLayout() );
        pEh.setBorder(hBorder);
        pEh.add(txtHHe, BorderLayout.CENTER);
        txtHHe.setText("");
        txtHHe.setColumns(2);
        txtHHe.setHorizontalAlignment(SwingConstants.TRAILING);
        txtHHe.addFocusListener(new psiControlFrameFocusAdapter(this));

        pem.setLayout( new BorderLayout() );
        pem.setBorder(mBorder);
        pem.add(txtmme, BorderLayout.CENTER);
        txtmme.setText("");
        txtmme.setColumns(2);
        txtmme.setHorizontalAlignment(SwingConstants.TRAILING);
        txtmme.addFocusListener(new psiControlFrameFocusAdapter(this));

        pEs.setLayout( new BorderLayout() );
        pEs.setBorder(sBorder);
        pEs.add(txtssSe, BorderLayout.CENTER);
        txtssSe.setText("");
        txtssSe.setColumns(4);
        txtssSe.setHorizontalAlignment(SwingConstants.TRAILING);
        txtssSe.addFocusListener(new psiControlFrameFocusAdapter(this));

        pEhms.add(pEh, BorderLayout.WEST);
        pEhms.add(pem, BorderLayout.CENTER);
        pEhms.add(pEs, BorderLayout.EAST);
        
        // Reset and Modify share one row below the two groups.
        pSouth.setLayout(new java.awt.GridLayout());
        btnReset.setFont(new java.awt.Font("Dialog", 1, 11));
        btnReset.setPreferredSize(new Dimension(67, 20));
        btnReset.setText("Reset");
        btnReset.addActionListener(this);
        btnModify.setFont(new java.awt.Font("Dialog", 1, 11));
        btnModify.setPreferredSize(new Dimension(71, 20));        
        btnModify.setText("Modify");
        btnModify.addActionListener(this);

        // Inner panels are added to their parents only after all of them are configured.
        dtPanel.add(pTo, BorderLayout.CENTER);
        pTo.add(pSdt, null);
        pSdt.add(pSymd, null);
        pSdt.add(pShms, null);
        pTo.add(pEdt, null);
        pEdt.add(pEymd, null);
        pEdt.add(pEhms, null);
        dtPanel.add(pSouth, BorderLayout.SOUTH);
        pSouth.add(btnReset, null);
        pSouth.add(btnModify, null);

        return dtPanel;
    }

    /**
     * Sends the window close box to close(), so data and child frames are released the same way as
     * with Exit.
     */
    public class psiControlFrame_WindowListener extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            close();
        }
    }

    // ************************************************************************
    // *** DISPOSE OF GRAPH FRAME OBJECTS
    // ************************************************************************
    public void close() {
        // Deletes the data copies and closes the plot frame, the directory chooser and both data
        // panels, then drops every reference and disposes the window. Handlers use several of
        // these fields directly, such as sPath and tsSo, so the frame is not meant to be used
        // after this runs.
        stCMN = null;
        notifier = null;
        if( stData != null ) stData.delete();
        stData = null;
        if( stPSI != null ) stPSI.delete();
        stPSI = null;
        if( plotframe != null ) plotframe.close();
        plotframe = null;
        if( pSearch != null ) pSearch.close();
        pSearch = null;
        if( pnlPSI != null ) pnlPSI.close();
        pnlPSI = null;
        if( pnlSeis != null ) pnlSeis.close();
        pnlSeis = null;
        sPath = null;
        sName = null;
        tsStart = null;
        tsEnd = null;
        tsSo = null;
        tsEo = null;
        iSelected = null;
        txtCursor = null;
        txtYYYYs = null;
        txtMMs = null;
        txtDDs = null;
        txtHHs = null;
        txtmms = null;
        txtssSs = null;
        txtYYYYe = null;
        txtMMe = null;
        txtDDe = null;
        txtHHe = null;
        txtmme = null;
        txtssSe = null;
        btnReset = null;
        btnModify = null;    
        mPDF = null;
        mExit = null;
        m1 = null;
        m2 = null;
        m5 = null;
        m15 = null;
        m30 = null;
        m60 = null;
        m120 = null;
        this.dispose();
    }

    // ************************************************************************
    // *** GET SELECTED TRACKS
    // ************************************************************************
    private void getSelected() {
        // Copies the track panel's current selection; callers send it on to the plot frame when
        // one exists.
        this.iSelected = pAvailable.getSelected();
    }

    // ************************************************************************
    // ***  SET EVENT INFORMATION
    // ************************************************************************
    public void setEvent(String sTime, String sUTCtime, double dMag,
        double dLat, double dLong, double dZ, String sSource) {
        // Builds the plot's main title and subtitle from the event details and passes them to the
        // plot frame, which exists only after construction has run setLimits.
        String mainTitle = new String("Magnitude " + dMag
            + " Seismic Event at Central Time: " + sTime
            + " Coordinated Universal Time (UTC): " + sUTCtime);
        String subTitle = new String("Latitude: " + dLat
            + " Longitude: " + dLong + " Depth: " + dZ + " (km)"
            + " Source: " + sSource);
        plotframe.setTitles(mainTitle, subTitle);
    }

    // ************************************************************************
    // *** SET LIMITS
    // ************************************************************************
    public void setLimits() {
        // Shows the working range in both field groups, picks a scale from the range length, and
        // then builds a new plot frame.
        long lMax = 0L;
        long lMin = 0L;
        long lDelta = 0L;
        setDateTime(START, tsStart);
        setDateTime(END, tsEnd);
        lMin = tsStart.getTime();
        lMax = tsEnd.getTime();
        // Range length in milliseconds, from the difference of the two getTime values.
        lDelta = lMax - lMin;
        // The four checks run in order and each one that holds overwrites the one before, so the
        // last true check decides; a length within the SCALE_120 and SCALE_60 bounds but not the
        // SCALE_30 bound ends at SCALE_5 with m5 selected. If none holds, iScale and the menu keep
        // their earlier state.
        if( lDelta <= SCALE[SCALE_120] ) {
            iScale = SCALE_15;
            m15.setSelected(true);
        }
        if( lDelta <= SCALE[SCALE_60] ) {
            iScale = SCALE_5;
            m5.setSelected(true);
        }
        if( lDelta <= SCALE[SCALE_30] ) {
            iScale = SCALE_2;
            m2.setSelected(true);
        }
        if( lDelta <= SCALE[SCALE_15] ) {
            iScale = SCALE_1;
            m1.setSelected(true);
        }
        // Always rebuilds the plot with the chosen scale and the working range.
        plot();
    }

    // ************************************************************************
    // *** SET TIME SCALE
    // ************************************************************************
    private void changeScale(int iValue) {
        // Stores the chosen scale and sends it with the working range to the existing plot frame;
        // no new frame is built.
        this.iScale = iValue;
        setScale(iValue, tsEnd, tsStart);
    }

    // ************************************************************************
    // *** SET SCALE
    // ************************************************************************
    private void setScale(int iValue, Timestamp tm1, Timestamp tm2) {
        // The end time comes before the start time, and every caller in this class keeps that
        // order; this does nothing before the first plot exists.
        if( plotframe != null ) {
            plotframe.setScale(iValue, tm1, tm2);
        }
    }

    // ************************************************************************
    // *** SET DATE TIME
    // ************************************************************************
    private void setDateTime(int iFlag, Timestamp tm ) {
        // Fills one group of six fields by splitting Timestamp.toString, which gives the date, a
        // blank, then the time; a time part of "14:05:30.25" gives "14", "05" and "30.25", so the
        // seconds keep their fraction. Nothing changes when tm is null or when a part does not
        // split into exactly three pieces.
        String sBlank = new String("[ ]+");
        String sDash  = new String("[-]+");
        String sColon = new String("[:]+");
        String sDate  = "";
        String sTime  = "";
        String [] sYMD = { "", "", "" };                            // year, month, day
        String [] sHMS = { "", "", "" };                            // hour, minute, seconds
        if( tm != null ) {
            // The blank separates date from time, and the date part then splits on dashes into
            // year, month and day.
            String [] sArray1 = new String(tm.toString()).split(sBlank);
            if( sArray1.length > 0 )  sDate = new String(sArray1[0].trim());
            String [] sArray2 = sDate.split(sDash);
            if( sArray2.length == 3 ) {
                for( int i = 0; i < 3; i++) {
                    sYMD[i] = new String(sArray2[i]);
                }
                // The same string is split again, and index 1 is the time text after the blank.
                String [] sArray4 = new String(tm.toString()).split(sBlank);
                if( sArray4.length > 0 ) sTime = new String(sArray4[1].trim());
                String [] sArray5 = sTime.split(sColon);
                if( sArray5.length == 3 ) {
                    for( int j = 0; j < 3; j++) {
                        sHMS[j] = new String(sArray5[j]);
                    }

                    // A flag other than START or END leaves all fields as they are.
                    switch( iFlag ) {
                    case START:
                        txtYYYYs.setText(sYMD[0]);
                        txtMMs.setText(sYMD[1]);
                        txtDDs.setText(sYMD[2]);
                        txtHHs.setText(sHMS[0]);
                        txtmms.setText(sHMS[1]);
                        txtssSs.setText(sHMS[2]);
                        break;
                    case END:
                        txtYYYYe.setText(sYMD[0]);
                        txtMMe.setText(sYMD[1]);
                        txtDDe.setText(sYMD[2]);
                        txtHHe.setText(sHMS[0]);
                        txtmme.setText(sHMS[1]);
                        txtssSe.setText(sHMS[2]);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    // ************************************************************************
    // **  SET CONFIGURATION
    // ************************************************************************
    private void setConfiguration() {
        // Gives the track panel the full pressure and seismic data plus each panel's averaged
        // data, then reads back its selection and applies it to the plot frame; it needs plotframe
        // from setLimits and the averages from pnlPSI.compute. The leading 1 is passed through
        // unchanged.
        pAvailable.setByAction(1, stPSI,
            pnlPSI.getAvgData(), stData, pnlSeis.getAvgData());
        getSelected();
        plotframe.setSelected(iSelected);
    }

    // ************************************************************************
    // ******************  CREATE PLOT FRAME
    // ************************************************************************
    private void plot() {
        // The old frame's position and size are saved before it is closed, so the new frame opens
        // in the same place.
        if( plotframe != null ) {
            iFrameX = plotframe.getLocation().x;
            iFrameY = plotframe.getLocation().y;
            iFrameWidth = plotframe.getSize().width;
            iFrameHeight = plotframe.getSize().height;
            plotframe.close();
            plotframe = null;
        }
        // The new frame gets the working range, scale and selected tracks, plus the control width,
        // so it can be laid out next to this frame.
        plotframe = new seisPlotFrame(stCMN, tsStart, tsEnd, iScale, iSelected,
            iControlWidth, iFrameX, iFrameY, iFrameWidth, iFrameHeight);

        // Seismic data goes to slot _SEISMIC and pressure data to _PRESSURE_TEST; no other slot is
        // filled here.
        plotframe.setData(_SEISMIC, stData);
        plotframe.setData(_PRESSURE_TEST, stPSI);
        // Both panels get the new frame, because the frame they held before has just been closed.
        if( pnlPSI != null ) pnlPSI.setPlot(plotframe);
        if( pnlSeis != null ) pnlSeis.setPlot(plotframe);
    }

    // ************************************************************************
    // *** SET WINDOW AS FOREGROUND WINDOW
    // ************************************************************************
    public void setFront() {
        // Raises this frame first and the plot frame second, so the plot ends up on top.
        toFront();
        if( plotframe != null ) plotframe.toFront();
    }

    // ************************************************************************
    // *** CREATE IMAGE AND HTML FILES OF THE PLOT
    // ************************************************************************
    private void createPDF() {
        // Writes the plot frame's current image and then an HTML file under the chosen path and
        // name; update() calls this once the directory chooser reports a choice.
        seisIO_Files.createImage(sPath, sName, plotframe.getImage() );
        seisIO_Files.createHTML(sPath, sName);
    }

    // ************************************************************************
    // **** HANDLE ACTION EVENTS
    // ************************************************************************
    public void actionPerformed(ActionEvent e) {
        // Each source has its own if, so one event runs only the branch that matches it; the seven
        // scale items each call changeScale with their own index.
        if ( e.getSource() == m120 ) {
            changeScale(SCALE_120);
        }
        if ( e.getSource() == m60 ) {
            changeScale(SCALE_60);
        }
        if ( e.getSource() == m30 ) {
            changeScale(SCALE_30);
        }
        if ( e.getSource() == m15 ) {
            changeScale(SCALE_15);
        }
        if ( e.getSource() == m5 ) {
            changeScale(SCALE_5);
        }
        if ( e.getSource() == m2 ) {
            changeScale(SCALE_2);
        }
        if ( e.getSource() == m1 ) {
            changeScale(SCALE_1);
        }
        if( e.getSource() == mPDF ) {
            // On first use the home directory and the name "seismic" are filled in. Any open
            // chooser is closed and a new one is opened for ".png" files, and its choice comes
            // back later as a "Directory Path Selected" message in update().
            if( sPath.length() == 0 ) sPath = seisIO_Files.getHomeDir();
            if( sName.length() == 0 ) sName = new String("seismic");
            if( pSearch != null ) pSearch.close();
            pSearch = new guiSearchDirectoryFrame(
                notifier, sPath, sName, ".png");
        }
        if( e.getSource() == btnReset ) {
            // Uses the same cascade as setLimits, applied to the length of the original range.
            long lMax = 0L;
            long lMin = 0L;
            long lDelta = 0L;
            lMin = tsSo.getTime();
            lMax = tsEo.getTime();
            lDelta = lMax - lMin;
            if( lDelta <= SCALE[SCALE_120] ) {
                iScale = SCALE_15;
                m15.setSelected(true);
            }
            if( lDelta <= SCALE[SCALE_60] ) {
                iScale = SCALE_5;
                m5.setSelected(true);
            }
            if( lDelta <= SCALE[SCALE_30] ) {
                iScale = SCALE_2;
                m2.setSelected(true);
            }
            if( lDelta <= SCALE[SCALE_15] ) {
                iScale = SCALE_1;
                m1.setSelected(true);
            }
            // Refills both field groups from the originals, overwriting any unapplied edits.
            this.setDateTime(START, tsSo);
            this.setDateTime(END, tsEo);
            // Reset returns tsStart and tsEnd to the originals as well, so a later scale change
            // or failed edit uses the range shown.
            tsStart = new Timestamp(tsSo.getTime());
            tsEnd = new Timestamp(tsEo.getTime());
            // Sends the originals to the existing plot frame; unlike setLimits, no new frame is
            // built.
            this.setScale(iScale, tsEo, tsSo);
            
        }
        if( e.getSource() == btnModify ) {
            // The pattern reads up to whole seconds; the fraction of the seconds field, such as
            // the .5 of "12.5", is added as milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
            String dateA = "";
            long lStart = 0L;
            // The six start fields are joined in the pattern's order: dashes between date parts, a
            // blank, then colons between time parts.
            dateA = new String(txtYYYYs.getText() + "-" + txtMMs.getText()
                + "-" + txtDDs.getText() + " " + txtHHs.getText() + ":"
                + txtmms.getText() + ":" + txtssSs.getText());
            try { 
                java.util.Date d = sdf.parse(dateA);
                // With "12.5" in the seconds field, 12.5 % 1 is 0.5 and 1000 times that rounds to
                // 500, so 500 ms are added to the parsed whole seconds.
                lStart = d.getTime() + Math.round(1000 * (cmnString.stringToDouble(txtssSs.getText()) % 1));
                tsStart = new Timestamp(lStart);
            } catch (ParseException exception) { 
                // On a parse failure only the stack trace is printed and tsStart keeps its earlier
                // value; the end time is still parsed and the scale is still applied.
                exception.printStackTrace();
            }
            String dateB = new String("");
            long lEnd = 0L;
            // Built the same way as the start string, from the six end fields.
            dateB = new String(txtYYYYe.getText() + "-" + txtMMe.getText()
                + "-" + txtDDe.getText() + " " + txtHHe.getText() + ":"
                + txtmme.getText() + ":" + txtssSe.getText());
            try { 
                java.util.Date d = sdf.parse(dateB);
                lEnd = d.getTime() + Math.round(1000 * (cmnString.stringToDouble(txtssSe.getText()) % 1));
                tsEnd = new Timestamp(lEnd);
            } catch (ParseException exception) { 
                exception.printStackTrace();
            }
            // Sends the typed range to the existing plot frame with the current scale; the scale
            // menu is not chosen again here.
            this.setScale(iScale, tsEnd, tsStart);
        }
        // Exit runs the same release as closing the window.
        if ( e.getSource() == this.mExit ) {
            close();
        }
    }

    protected void focusLost(FocusEvent e) {
        // Passes a focus loss straight on to the field check.
        focusLostTime(e);
    }

    // ************************************************************************
    // *** FOCUS LOST HANDLER
    // ************************************************************************
    protected void focusLostTime(FocusEvent e) {
        // Finds which of the twelve date-time fields sent the event and rejects non-numeric text
        // with a dialog. It then checks length and range, and pads a one-digit month, day, hour or
        // minute with a leading zero. On any failure the whole start or end group is refilled from
        // tsStart or tsEnd; a value that passes changes only the text, not the stored range.
        int iTest = 0;                                              // test for change 1 is yes
        int iStringLength = 0;
        int iAssignWhere = -1;                                      // field being changed
        boolean isTrue = true;
        int iNumberA = 0;
        int iNumberB = 0;
        int iNumberC = 0;
        int iNumber = 0;
        String sMessage = new String("");                           // message to user
        String sField = new String("");
        Double realXdouble = new Double(0.0D);
        // Starts at 0.0 and is set only when a seconds field is checked.
        double dNumber = realXdouble.doubleValue();                 // seconds value

//**** START TIME
        if (e.getSource() == txtYYYYs) {
            // Each block records the side, the field id, the trimmed text, its length and the
            // error text; a source that matches no field leaves iTest at 0, and the method then
            // does nothing.
            iData = START;
            iAssignWhere = YEAR;
            iTest = 1;                                              // run the def check block
            sField = new String(txtYYYYs.getText().trim());         // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("Start Year Value is a Numeric Field");
        }
        if (e.getSource() == txtMMs) {
            iData = START;
            iAssignWhere = MONTH;
            iTest = 1;                                              // run the def check block
            sField = new String(txtMMs.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("Start Month Value is a Numeric Field");
        }
        if (e.getSource() == txtDDs) {
            iData = START;
            iAssignWhere = DAY;
            iTest = 1;                                              // run the def check block
            sField = new String(txtDDs.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("Start Day Value is a Numeric Field");
        }
        if (e.getSource() == txtHHs) {
            iData = START;
            iAssignWhere = HOUR;
            iTest = 1;                                              // run the def check block
            sField = new String(txtHHs.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("Start Hour Value is a Numeric Field");
        }
        if (e.getSource() == txtmms) {
            iData = START;
            iAssignWhere = MIN;
            iTest = 1;                                              // run the def check block
            sField = new String(txtmms.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("Start Minutes Value is a Numeric Field");
        }
        if (e.getSource() == txtssSs) {
            iData = START;
            iAssignWhere = SEC;
            iTest = 1;                                              // run the def check block
            sField = new String(txtssSs.getText().trim());          // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("Start Seconds Value is a Numeric Field");
        }

//**** END TIME
        if (e.getSource() == txtYYYYe) {
            iData = END;
            iAssignWhere = YEAR;
            iTest = 1;                                              // run the def check block
            sField = new String(txtYYYYe.getText().trim());         // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("Emd Year Value is a Numeric Field");
        }
        if (e.getSource() == txtMMe) {
            iData = END;
            iAssignWhere = MONTH;
            iTest = 1;                                              // run the def check block
            sField = new String(txtMMe.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("End Month Value is a Numeric Field");
        }
        if (e.getSource() == txtDDe) {
            iData = END;
            iAssignWhere = DAY;
            iTest = 1;                                              // run the def check block
            sField = new String(txtDDe.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("End Day Value is a Numeric Field");
        }
        if (e.getSource() == txtHHe) {
            iData = END;
            iAssignWhere = HOUR;
            iTest = 1;                                              // run the def check block
            sField = new String(txtHHe.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("End Hour Value is a Numeric Field");
        }
        if (e.getSource() == txtmme) {
            iData = END;
            iAssignWhere = MIN;
            iTest = 1;                                              // run the def check block
            sField = new String(txtmme.getText().trim());           // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("End Minutes Value is a Numeric Field");
        }
        if (e.getSource() == txtssSe) {
            iData = END;
            iAssignWhere = SEC;
            iTest = 1;                                              // run the def check block
            sField = new String(txtssSe.getText().trim());          // current field value
            iStringLength = sField.length();                        // length of field
            sMessage = new String("End Seconds Value is a Numeric Field");
        }
        if (iTest == 1) {

//**** CHECK FOR A NUMERIC VALUE
            if (cmnString.isNumeric(sField) == false) {

//**** ISSUE ERROR MESSAGE
                JOptionPane.showMessageDialog((Component) null, sMessage,
                    "ERROR", 0);
                // Refills the edited side from its stored timestamp, which undoes the bad entry.
                switch (iData) {
                case START:
                    setDateTime(START, tsStart);
                    break;
                case END:
                    setDateTime(END, tsEnd);
                    break;
                default:
                    break;
                }
            } else {

//**** ASSIGN VALUES TO VARIABLES
                if (cmnString.isNumeric(sField) == true) {
                    // Year, month, day, hour and minute are read as ints; seconds are read as a
                    // double, so a fraction such as 30.25 can pass.
                    switch (iAssignWhere) {
                    case YEAR:
                    case MONTH:
                    case DAY:
                    case HOUR:
                    case MIN:
                        iNumber = cmnString.stringToInt(sField);
                        break;
                    case SEC:
                        dNumber = cmnString.stringToDouble(sField);
                        break;
                    default:
                        break;
                    }
                }

//**** TEST FOR CONDITIONS
                switch (iData) {
                case START:
                    switch (iAssignWhere) {
                    case YEAR:
                        // The year is checked by length only, so any four-character numeric text
                        // passes.
                        iNumberA = 4;
                        if (iStringLength != iNumberA ) isTrue = false;
                        break;
                    case MONTH:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 12;
                        // Text that is too long fails before the range test; the break leaves only
                        // the inner switch.
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        // An in-range one-character value such as "7" becomes "07" in the field.
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtMMs.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case DAY:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 31;
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtDDs.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case HOUR:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 23;
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtHHs.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case MIN:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 59;
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtmms.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case SEC:
                        // Seconds are checked by value only and are never padded; 59.9 passes and
                        // 60 fails.
                        iNumberB = 0;
                        iNumberC = 60;
                        if (dNumber < iNumberB || dNumber >= iNumberC) {
                            isTrue = false;
                            break;
                        }
                        break;
                    default:
                        break;
                    }
                    // One failed check restores all six start fields, not just the one that was
                    // edited.
                    if (isTrue == false) {
                        setDateTime(START, tsStart);
                    }
                    break;
                case END:
                    // The end side repeats the same checks and padding against the end fields.
                    switch (iAssignWhere) {
                    case YEAR:
                        iNumberA = 4;
                        if (iStringLength != iNumberA ) isTrue = false;
                        break;
                    case MONTH:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 12;
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtMMe.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case DAY:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 31;
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtDDe.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case HOUR:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 23;
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtHHe.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case MIN:
                        iNumberA = 2;
                        iNumberB = 0;
                        iNumberC = 59;
                        if (iStringLength > iNumberA) {
                            isTrue = false;
                            break;
                        }
                        if( iNumber >= iNumberB && iNumber <= iNumberC) {
                            if( iStringLength < iNumberA ) {
                                StringBuffer s = new StringBuffer(sField);
                                s.insert(0, '0');
                                txtmme.setText(s.toString());
                            }
                        } else isTrue = false;
                        break;
                    case SEC:
                        iNumberB = 0;
                        iNumberC = 60;
                        if (dNumber < iNumberB || dNumber >= iNumberC) {
                            isTrue = false;
                            break;
                        }
                        break;
                    default:
                        break;
                    }
                    // One failed check restores all six end fields from tsEnd.
                    if (isTrue == false) {
                        setDateTime(END, tsEnd);
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    // ************************************************************************
    // ***** OBSERVABLE TRIGGER
    // ************************************************************************
    public void update(Observable o, Object arg) {
        // arg is cast to String, so every message sent through the notifier is expected to be a
        // string.
        String sXarg = new String((String) arg);
        // An averaging-done message makes the matching panel share its averaged data; it is
        // skipped once close has set the panel to null.
        if( (sXarg.equals("Average Pressure Complete"))
            && pnlPSI != null ) pnlPSI.shareData();
        if( (sXarg.equals("Average Complete"))
            && pnlSeis != null ) pnlSeis.shareData();
        // The track panel's new selection is read and applied to the existing plot frame without
        // rebuilding it.
        if( sXarg.equals("Available Track Panel Changed") ) {
            getSelected();
            if( plotframe != null ) plotframe.setSelected(iSelected);
        }
        // The chooser's path and file replace sPath and sName, the image and HTML are written, and
        // then the chooser is closed and dropped.
        if( sXarg.equals("Directory Path Selected") ) {
            if( this.pSearch != null) {
                sPath = new String(pSearch.getPath());
                sName = new String(pSearch.getFile());
            }
            createPDF();
            if( this.pSearch != null) pSearch.close();
            pSearch = null;
        }
    }
}
