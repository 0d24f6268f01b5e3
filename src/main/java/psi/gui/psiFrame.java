/*
 * Builds a control window for pairing seismic waveforms with pressure data around a chosen seismic
 * event. The constructor first fetches six sets of data by XML over URLs: the well header, the
 * event catalog, the sensor list, the pressure-file list and the miniSEED-file list. Only then
 * does jbInit build the sensor and channel radio buttons and the catalog table, because the table
 * needs that data. When a table row is picked, the table panel signals "Event Selected" through
 * the shared notifier. update() then reads the event's miniSEED waveform and any pressure CSV
 * covering its time, and hands both to a new psiControlFrame through plot().
 */
package psi.gui;

import cmn.cmnStruct;

import veltemex.io.ReadFilesXMLFile;
import veltemex.io.ReadHeadersXMLFile;
import veltemex.veltemexFilesListStruct;
import veltemex.veltemexFilesStruct;
import veltemex.veltemexHeadersListStruct;
import veltemex.veltemexHeadersStruct;
import veltemex.veltemexHeadersUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import psi.io.psiCSVFile;

import quake.gui.quakeTablePanel;
import quake.io.ReadQuakeXMLFile;
import quake.io.ReadSensorXMLFile;
import quake.quakeDataUtility;
import quake.quakeSeisStruct;
import quake.quakeSeisUtility;
import quake.quakeSensorsStruct;

import seismic.io.seisReadMSeed;
import seismic.seisStruct;
import seismic.seisUtility;

import util.utilFileIO;

public class psiFrame extends JFrame implements ActionListener, Observer {
	private cmnStruct stCMN = null;
    private Observable notifier = null;

    private quakeTablePanel pCatalog = null;
    private veltemexHeadersStruct stWell = null;
    private quakeSeisStruct stCatalog = null;
    private quakeSensorsStruct stSensor = null;
    private veltemexFilesListStruct stPSI = null;
    private veltemexFilesListStruct stMiniSeed = null;
    /**
     * UTC offset in hours, copied from the pressure-file entry of the last selected event and
     * passed on to the control frame.
     */
    private int iUTC_hrs = 0;
    /**
     * tsStart and tsEnd hold the earliest start and latest end over all pressure files; both stay
     * null when no pressure-file list was read.
     */
    private java.sql.Timestamp tsStart = null;
    private java.sql.Timestamp tsEnd = null;

    /**
     * Index into stSensor's arrays for the chosen sensor; it stays -1 if no sensor is named WK12
     * and none is clicked.
     */
    private int iSensor = -1;
    /**
     * Channel number counted from 1 (EHZ=1, EHN=2, EHE=3), used in the miniSEED file name.
     */
    private int iChannel = -1;

    private psiControlFrame control = null;
    /**
     * stWave holds the miniSEED waveform; stSeis holds the pressure series read from CSV into the
     * same structure type.
     */
    private seisStruct stWave = null;
    private seisStruct stSeis = null;
    
    /**
     * Catalog row of the last selected event, or -1 before any selection; plot() only passes event
     * details when it is set.
     */
    private int iEvent = -1;

    private int iFrameX = -1;
    private int iFrameY = -1;
    private int iFrameWidth = -1;
    private int iFrameHeight = -1;

    private int iControlWidth = 425;
    private int iScreenWidth = 0;
    private int iScreenHigh = 0;

    private JButton btnSelect = new JButton();
    private JButton btnCancel = new JButton();
    /**
     * Number of sensor radio buttons, taken from the sensor list's total.
     */
    private int irb = 0;
    private JRadioButton[] rb = null;
    private int irbC = 3;
    private String[] srbC = { "EHZ", "EHN", "EHE" };
    private JRadioButton[] rbC = null;

    public psiFrame(cmnStruct st) {
    	super();

    	try {
    		stCMN = st;
    		// These reads must finish before jbInit, since buildLoadPanel sizes the buttons from
    		// stSensor and gives stCatalog, tsStart and tsEnd to the table panel.
    		readWell();
    		readSeismicCatalog();
    		readSeismicSensors();
    		readPressureFilesLocation();
    		readMiniSeedFilesLocation();
    		long min = 0l;
    		long max = 0l;
    		if (stSensor != null)
    			irb = stSensor.iTotal;

    		// The first file seeds min and max, and later files widen them; for files spanning
    		// 10–30 and 20–50 the result is 10–50 in epoch milliseconds.
    		if (stPSI != null) {
    			for (int i=0; i<stPSI.iCount; ++i) {
    				long s = stPSI.stItem[i].tsStart.getTime();
    				long e = stPSI.stItem[i].tsEnd.getTime();
    				if (i == 0) {
    					min = stPSI.stItem[i].tsStart.getTime();
    					max = stPSI.stItem[i].tsEnd.getTime();
    				}
    				if (min > s) min = s;
    				if (max < e) max = e;
    			}
    			tsStart = new java.sql.Timestamp(min);
    			tsEnd = new java.sql.Timestamp(max);
    			System.out.println(tsStart.toString() + " " + tsEnd.toString());
    		}
    		// Any exception from the reads or the layout is only printed, so the frame may be left
    		// part-built.
    		jbInit();
    		// pCatalog exists only after jbInit has run buildLoadPanel, so this call has to come
    		// after it.
    		pCatalog.setParent(this);
    		addWindowListener(new psiFrame_WindowListener());
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    private void jbInit() throws Exception {
    	JPanel pCommand = new JPanel();
    	JPanel pLoad = new JPanel();
    	JTabbedPane pTabs = new JTabbedPane();

    	// The notifier must exist before buildLoadPanel passes it to the table panel, and this
    	// frame observes it so that table messages reach update().
    	notifier = new psiFrameObservable();
    	notifier.addObserver(this);

    	setTitle("Pressure/Seismic Control Dialog");
    	this.getContentPane().setLayout( new BorderLayout());

    	pCommand.setBorder(BorderFactory.createEtchedBorder());
    	btnSelect.setFont ( new java.awt.Font("Dialog", 1, 11));
    	btnSelect.setText("Select");
    	btnSelect.addActionListener(this);
    	btnCancel.setFont ( new java.awt.Font("Dialog", 1, 11));
    	btnCancel.setText("Cancel");
    	btnCancel.addActionListener(this);

    	pLoad = buildLoadPanel();
    	pCommand.add(btnSelect, null);
    	pCommand.add(btnCancel, null);

    	this.getContentPane().add(pTabs,  BorderLayout.CENTER);

    	pTabs.add(pLoad, "Load Data - By Seismic Event");

    	// The height is the screen height less 50, the width is fixed at 425, and the window sits
    	// at the right edge; on a 1920×1080 screen that gives 425×1030 at x=1470, y=1.
    	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    	iScreenWidth = dim.width;
    	iScreenHigh = dim.height - 50;
    	this.setSize(new Dimension(iControlWidth, iScreenHigh));
    	this.setLocation(iScreenWidth-iControlWidth-25, 1);
    	this.setResizable(true);
    	this.setVisible(true);

    }
    private JPanel buildLoadPanel() {
    	JPanel p = new JPanel();
    	JPanel pa = new JPanel();
    	JPanel pRB = new JPanel();
    	JPanel pRBC = new JPanel();

    	ButtonGroup b = new ButtonGroup();
    	ButtonGroup bC = new ButtonGroup();

    	TitledBorder border0 = new TitledBorder(
			BorderFactory.createEtchedBorder(
				Color.white,new Color(165, 163, 151)),
					"Active Seismic Sensors:");
    	border0.setTitleFont(new Font("Dialog", 1, 12));

    	TitledBorder border1 = new TitledBorder(
			BorderFactory.createEtchedBorder(
				Color.white,new Color(165, 163, 151)),
					"Channels:");
    	border1.setTitleFont(new Font("Dialog", 1, 12));

    	int i = 0;

    	p.setLayout(new BorderLayout());
    	pCatalog = new quakeTablePanel(notifier, stCatalog, tsStart, tsEnd);
    	pa.setLayout(new BorderLayout());
    	// With a non-zero row count, GridLayout adds columns as needed, so 15 sensors fill 3 rows
    	// of 5.
    	pRB.setLayout(new GridLayout(3,3));
    	pRB.setBorder(border0);

    	rb = new JRadioButton[irb];
    	for (i=0; i<irb; ++i) {
    		rb[i] = new JRadioButton();
    		if (stSensor != null) {
    			// WK12 starts out selected and iSensor is set to match, so an event can be picked
    			// without touching the sensor buttons.
    			if (stSensor.sName[i].equals("WK12")) {
    				rb[i].setSelected(true);
    				iSensor = i;
    			}
    			rb[i].setText(stSensor.sName[i]);
    		}
    		rb[i].addActionListener(this);
    		b.add(rb[i]);
    		pRB.add(rb[i], null);
    	}
    	pRBC.setLayout(new GridLayout());
    	pRBC.setBorder(border1);
    	rbC = new JRadioButton[irbC];
    	for (i=0; i<irbC; ++i) {
    		rbC[i] = new JRadioButton();
    		// EHZ starts out selected and iChannel is set to 1, because channel numbers count from
    		// 1 and not from 0.
    		if (i == 0){
    			rbC[i].setSelected(true);
    			iChannel = i + 1;
    		}
    		rbC[i].setText(srbC[i]);
    		rbC[i].addActionListener(this);
    		bC.add(rbC[i]);
    		pRBC.add(rbC[i], null);
    	}

    	p.add(pa, BorderLayout.NORTH);
    	pa.add(pRB, BorderLayout.NORTH);
    	pa.add(pRBC, BorderLayout.SOUTH);
    	p.add(pCatalog, BorderLayout.CENTER);
    	return p;
    }
    public class psiFrame_WindowListener extends WindowAdapter {
    	public void windowClosing(WindowEvent e) {
    		close();
    	}
    }
    /**
     * Releases every loaded structure with delete(), closes the catalog panel and any open control
     * frame, then disposes this window.
     */
    public void close() {
    	stCMN = null;
    	notifier = null;

    	tsStart = null;
    	tsEnd = null;

    	if (stWell != null) stWell.delete();
        stWell = null;
        if (pCatalog != null) pCatalog.close();
    	pCatalog = null;

    	if (stCatalog != null) stCatalog.delete();
    	stCatalog = null;

    	if (stSensor != null) stSensor.delete();
    	stSensor = null;

    	if (stPSI != null) stPSI.delete();
    	stPSI = null;

    	if (stMiniSeed != null) stMiniSeed.delete();
    	stMiniSeed = null;

    	tsStart = null;
    	tsEnd = null;
    	
    	if (control != null) control.close();
    	control = null;

    	if (stWave != null) stWave.delete();
    	stWave = null;
    	if (stSeis != null) stSeis.delete();
    	stSeis = null;

    	btnSelect = null;
    	btnCancel = null;

    	if (rb != null) {
    		for (int i=0; i<irb; ++i) {
    			rb[i] = null;
    		}
    	}
    	rb = null;

    	dispose();
    }
    /**
     * Keeps only the first header returned; with none, stWell stays null and the pressure data
     * gets no location name.
     */
    public void readWell() {
    	veltemexHeadersListStruct h = null;

    	String sWellsUrl = new String("http://data.example/ords/veltemex.well_headers_pkg.getXML?sAPI=15-191-22590");
    	ReadHeadersXMLFile doc = new ReadHeadersXMLFile(ReadFilesXMLFile.URL);
    	h = doc.Process(sWellsUrl);

    	if (h != null && h.iCount > 0) {
    		stWell = veltemexHeadersUtility.copy(h.stItem[0]);
    	}
    }
    /**
     * Keeps the seismic entries of the fetched catalog and sorts them; update() uses the table's
     * selected row directly as an index into stCatalog's arrays.
     */
    public void readSeismicCatalog() {
    	quakeSeisStruct quakes = null;
    	String qURL = new String("http://data.example/ords/veltemex.co2_events_pkg.getXML");

    	ReadQuakeXMLFile doc = new ReadQuakeXMLFile(ReadQuakeXMLFile.URL);
    	quakes = quakeDataUtility.quakeGetSeismic(doc.Process(qURL));
    	stCatalog = quakeSeisUtility.bubbleSort(quakes);
    }
    private void readSeismicSensors() {
    	String qURL = new String("http://data.example/ords/veltemex.co2_miniseed_pkg.getXML");
    	ReadSensorXMLFile doc = new ReadSensorXMLFile(ReadSensorXMLFile.URL);
    	stSensor = doc.Process(qURL);
    }
    private void readPressureFilesLocation() {
    	String qURL = new String("http://data.example/ords/veltemex.co2_pressure_files_pkg.getXML");
    	ReadFilesXMLFile doc = new ReadFilesXMLFile(ReadFilesXMLFile.URL);
    	stPSI = doc.Process(qURL);
    }
    private void readMiniSeedFilesLocation() {
    	String qURL = new String("http://data.example/ords/veltemex.co2_miniseed_files_pkg.getXML");
    	ReadFilesXMLFile doc = new ReadFilesXMLFile(ReadFilesXMLFile.URL);
    	stMiniSeed = doc.Process(qURL);
    }
    private void select() {

    }
    /**
     * Builds the miniSEED URL for the hour that holds ts. For a time printing as "D 14:22:07.0",
     * splitting on spaces gives the date part D. Splitting "14:22:07.0" on colons gives three
     * pieces, so hrs becomes "14", and sCompare becomes "D 00:00:00.0". A file entry matches when
     * its start time prints exactly as sCompare. The name is then sURL + iYear + "." + iDay +
     * ".14.00.00." + station + ".1." + channel + ".m". If nothing matches, or any argument is
     * null, the result is "".
     */
    private String getMiniSeedFile(java.sql.Timestamp ts, String station, String sensor) {
    	String sMiniSeed = "";
    	veltemexFilesStruct st = null;
    	java.sql.Timestamp t = null;
    	String sTS = "";
    	String sStart = new String("");
    	String s1 = new String("");
    	String sCompare = new String("");
    	String sRegex = new String("[ ]+");
    	String sY = new String("[:]+");
    	String hrs = "";
    	String sChannel = "1";

    	if (ts != null && station != null && sensor != null) {

    		sTS = new String(ts.toString());
    		if (sTS.length() > 0 ) {
    			s1 = new String(sTS);
    			String[] sa = s1.split(sRegex);
    			if (sa.length > 0) {
    				//Extract year.month.day
    				sCompare = new String(sa[0].trim());
    			}
    			if (sa.length > 1) {
    				s1 = new String(sa[1].trim());
    				sa = s1.split(sY);
    				// If the time part does not split into exactly three pieces, hrs stays "" and
    				// the name gets an empty hour field.
    				if (sa.length == 3) {
    					//Extract hrs
    					hrs = new String(sa[0]);
    				}
    			}
    			sCompare = new String(sCompare + " 00:00:00.0");
    		}

    		if (iChannel > -1) {
    			sChannel = new String("" + iChannel);
    		}
    		if (stMiniSeed != null) {
    			// Every matching entry is checked, so a later match overwrites an earlier name,
    			// and a warning appears for each match whose sensor flag is off.
    			for (int j = 0; j < stMiniSeed.iCount; ++j) {
    				t = stMiniSeed.stItem[j].tsStart;
    				sStart = new String(t.toString());
    				s1 = sStart;
    				
    				if (sCompare.equals(s1)) {
    					if (checkSensor(sensor, stMiniSeed.stItem[j])) {
    						sMiniSeed = new String(stMiniSeed.stItem[j].sURL +
    								stMiniSeed.stItem[j].iYear + "." +
    								stMiniSeed.stItem[j].iDay + "." +
    								hrs + "." + "00.00" + "." + station + ".1." + sChannel + ".m");
    					} else {
    						JOptionPane.showMessageDialog(  null, "Sensor " + sensor + " data is NOT available for this day", "WARNING", JOptionPane.WARNING_MESSAGE);
    					}
    				}
    			}
    		}
    	} else {
    		return sMiniSeed;
    	}
    	return sMiniSeed;
    }
    /**
     * Maps sensor names WK01 to WK15 onto the entry's flag fields of the same number; a flag of 1
     * means the data is there, and any other name gives false.
     */
    private boolean checkSensor(String sensor, veltemexFilesStruct st) {
    	boolean iFinished = false;
    	if (sensor.equals("WK01")) {
    		if (st.wk01 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK02")) {
    		if (st.wk02 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK03")) {
    		if (st.wk03 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK04")) {
    		if (st.wk04 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK05")) {
    		if (st.wk05 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK06")) {
    		if (st.wk06 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK07")) {
    		if (st.wk07 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK08")) {
    		if (st.wk08 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK09")) {
    		if (st.wk09 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK10")) {
    		if (st.wk10 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK11")) {
    		if (st.wk11 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK12")) {
    		if (st.wk12 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK13")) {
    		if (st.wk13 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK14")) {
    		if (st.wk14 == 1) iFinished = true;
    	}
    	if (sensor.equals("WK15")) {
    		if (st.wk15 == 1) iFinished = true;
    	}
    	return iFinished;
    }
    /**
     * Finds the pressure file whose range holds t, with the start included and the end excluded.
     * If ranges overlap, the last one in the list wins; the result is null when t is null or no
     * range matches.
     */
    private veltemexFilesStruct getPressureFile(java.sql.Timestamp t) {
    	int i = 0;
    	veltemexFilesStruct st = null;
    	veltemexFilesStruct s = null;
    	long tt = 0l;
    	long s1 = 0l;
    	long t1 = 0l;

    	if (t != null) {
    		tt = t.getTime();
    		if (stPSI != null) {
    			for (i=0; i<stPSI.iCount; ++i) {
    				s1 = stPSI.stItem[i].tsStart.getTime();
    				t1 = stPSI.stItem[i].tsEnd.getTime();
    				if (tt >= s1 && tt < t1) {
    					st = stPSI.stItem[i];
    				}
    			}
    		}
    	} else {
    		return st;
    	}

    	return st;
    }
    /**
     * Closes any earlier control frame first so only one is open. Its time range comes from the
     * waveform when there is one, otherwise from the pressure data, and it then receives the
     * selected event's catalog details.
     */
    private void plot() {
    	java.sql.Timestamp t1 = null;
    	java.sql.Timestamp t2 = null;

    	if (control != null) control.close();
    	control = null;

    	if (stWave != null) {
    		t1 = new java.sql.Timestamp(stWave.tsStart.getTime());
    		t2 = new java.sql.Timestamp(stWave.tsEnd.getTime());
    	} else {
    		t1 = new java.sql.Timestamp(stSeis.tsStart.getTime());
    		t2 = new java.sql.Timestamp(stSeis.tsEnd.getTime());
    	}

    	control = new psiControlFrame(stCMN, t1, t2, stSeis, stWave, iUTC_hrs);
    	if (iEvent > -1) {
    		control.setEvent(stCatalog.ts[iEvent].toString(),
    				stCatalog.tsUTC[iEvent].toString(),
    				stCatalog.mag[iEvent],
    				stCatalog.dLatitude[iEvent],
    				stCatalog.dLongitude[iEvent],
    				stCatalog.depth[iEvent],
    				stCatalog.src[iEvent]);
    	}

    }
    /**
     * Radio clicks only record the sensor index or the channel number, counted from 1; they take
     * effect at the next event selection.
     */
    public void actionPerformed(ActionEvent e) {
    	int i = 0;
    	for (i=0; i<irb; ++i) {
    		if (e.getSource() == rb[i]) {
    			iSensor = i;
    		}
    	}
    	for (i=0; i<irbC; ++i) {
    		if (e.getSource() == rbC[i]) {
    			iChannel = i + 1;
    		}
    	}

    	if (e.getSource() == btnSelect) {
    		select();
    	}
    	if (e.getSource() == btnCancel) {

    	}
    }
    /**
     * Acts only on the "Event Selected" message. The miniSEED file is looked up by the event's UTC
     * time and the current sensor, the pressure file by the event's ts time. Nothing else happens
     * unless a miniSEED name was found.
     */
    public void update(Observable o, Object arg) {
    	int i = -1;
    	String s = "";
    	seisStruct stW = null;
    	veltemexFilesStruct stP = null;
    	String sPressureFile = "";
    	String sSeisFile = "";
    	s = new String((String)arg);
    	if (s.equals("Event Selected")) {
    		i = pCatalog.getSelectedRow();
    		iEvent = i;
    		sSeisFile = getMiniSeedFile(stCatalog.tsUTC[i], stSensor.sid[iSensor], stSensor.sName[iSensor]);
    		if (sSeisFile.length() > 0) {
    			seisReadMSeed seis = new seisReadMSeed();
    			seis.OpenURL(sSeisFile);
    			stWave = seisUtility.copyData(seis.getData());
    			seis.Close();

    			stP = getPressureFile(stCatalog.ts[i]);
    			if (stP != null) {
    				sPressureFile = new String(stP.sURL);
    				String sTmp = new String(stP.sFilename);
    				iUTC_hrs = stP.iUTC_hrs;
        			// The CSV is read in two passes on freshly opened streams: get2Rows first,
        			// then getData(1) for the series that is copied into stSeis.
        			psiCSVFile csv = new psiCSVFile();
        			csv.Open(utilFileIO.URL_FILE, sPressureFile, sTmp);
        			csv.get2Rows();
        			csv.Close();
        			csv.Open(utilFileIO.URL_FILE, sPressureFile, sTmp);
        			csv.getData(1);
        			stSeis = seisUtility.copyData(csv.getData());
        			csv.Close();
    			}
    			// With no pressure file for this event, no earlier event's pressure is plotted.
    			else stSeis = null;

    			if (stSeis != null) {
    				// Labels the pressure series with the well's name when a well header was
    				// loaded.
    				if (stWell != null) stSeis.location = new String(stWell.sName);
    			}
    			plot();
    			// Sends this window behind the other windows, so the control frame just created by
    			// plot() is not covered by it.
    			this.toBack();
    		}
    	}

    }

}
