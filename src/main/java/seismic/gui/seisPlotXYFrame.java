package seismic.gui;

import cmn.cmnString;

import gui.guiSearchDirectoryFrame;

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
import java.awt.image.BufferedImage;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import plot.plotSymbolStruct;

import seismic.io.seisIO_Files;
import seismic.plot.seisPlotXYData;
import seismic.seisPlotXYStruct;

public class seisPlotXYFrame 	extends JFrame
					implements ActionListener, Observer {
	private Observable notifier = null;				// Observable class

	private int iPlot = -1;						// Number of plots.

	private seisPlotXYStruct stPlot[] = null;		// XY Plot structure.
	private seisPlotXYData panel = null;			// Seismic data plotter class.

	private String sPath = new String("");			// Path to save PDF document.
	private String sName = new String("");			// PDF document name.
	private guiSearchDirectoryFrame pSearch = null;	// Directory search class.

	private String sTitle = new String("");		// Plot Type.		

	public int iXLog = seisPlotXYStruct.LINEAR;						// X-Axis Log or linear.
	public int iXCycles = 1;					// X-Axis Log cycles.
	public double dXMaximum = 0.0;				// X-Axis Maximum Value.
	public double dXMinimum = 0.0;				// X-Axis Minimum Value.
	public double dXIncrement = 0.0;			// X-Axis Value Increment.
	public String sXAxis = new String("");		// X-Axis Description.
	private String sXIncr = new String("Increment:");// X-Axis Increment Label.

	public int iYLog = seisPlotXYStruct.LINEAR;						// Y-Axis Log or linear.
	public int iYCycles = 1;					// Y-Axis Log cycles.
	public double dYMaximum = 0.0;				// Y-Axis Maximum Value.
	public double dYMinimum = 0.0;				// Y-Axis Minimum Value.
	public double dYIncrement = 0.0;			// Y-Axis Value Increment.
	public String sYAxis = new String("");		// Y-Axis Description.
	private String sYIncr = new String("Increment:");// Y-Axis Increment Label.

	private JTextField txtTitle1 = new JTextField();// Title 1.
	private JTextField txtTitle2 = new JTextField();// Title 2.
	private JTextField txtTitle3 = new JTextField();// Title 3.

	private JTextField txtXAxis = new JTextField();	// X-Axis Text.
	private JTextField txtXMin = new JTextField();	// X-Axis Minimum Value Text.
	private JTextField txtXMax = new JTextField();	// X-Axis Maximum Value Text.
	private JTextField txtXIncr = new JTextField();	// X-Axis Value Increment Text.

	private JTextField txtYAxis = new JTextField();	// Y-Axis Text.
	private JTextField txtYMin = new JTextField();	// Y-Axis Minimum Value Text.
	private JTextField txtYMax = new JTextField();	// Y-Axis Maximum Value Text.
	private JTextField txtYIncr = new JTextField();	// Y-Axis Value Increment Text.

	private JMenuItem mPDF = null;					// File PDF Docoment menu item.
	private JMenuItem mExit = null;				// File Exit menu item.	

	/**
	 * Frame that shows an XY seismic plot and lets the user edit its titles and axis limits. It
	 * can also save the plot through a directory chooser. The public axis fields hold the last
	 * accepted values.
	 */
	public seisPlotXYFrame(int iPlot, seisPlotXYStruct stPlot[]) {
	    super();

		try {

// Get structure passed in from client.
			this.iPlot = iPlot;
			this.stPlot = stPlot;

			// Only the first plot structure seeds the titles and axes. With iPlot of zero or less,
			// every value keeps its default.
			if (iPlot > 0 && stPlot[0] != null) {
				sTitle = new String(stPlot[0].sTitle1);

				sXAxis = new String(stPlot[0].sXAxis);
				// The increment label must be chosen before jbInit(), because plotAxesPanel()
				// reads it when building the borders and labels.
				if (stPlot[0].iXLog == seisPlotXYStruct.LOG) sXIncr = new String("Cycles:");
				sYAxis = new String(stPlot[0].sYAxis);
				if (stPlot[0].iYLog == seisPlotXYStruct.LOG) sYIncr = new String("Cycles:");

				iXLog = stPlot[0].iXLog;
				iXCycles = stPlot[0].iXCycles;
				dXMaximum = stPlot[0].dXMaximum;
				dXMinimum = stPlot[0].dXMinimum;
				dXIncrement = stPlot[0].dXIncrement;
				sXAxis = new String(stPlot[0].sXAxis);

				iYLog = stPlot[0].iYLog;
				iYCycles = stPlot[0].iYCycles;
				dYMaximum = stPlot[0].dYMaximum;
				dYMinimum = stPlot[0].dYMinimum;
				dYIncrement = stPlot[0].dYIncrement;
				sYAxis = new String(stPlot[0].sYAxis);
				}

// Construct the frame.
			jbInit();
			addWindowListener(new seisPlotXYFrame_WindowListener());
			}
		catch (Exception e) {
			e.printStackTrace();
        	}
    	}

	private void jbInit() throws Exception {
		JPanel pBottom = new JPanel();			// Panel for holding titles and axes panels.
		JPanel pLabel = new JPanel();			// Panel for axes settings.
		JScrollPane pDisplay = new JScrollPane();// Panel for scroll bar.
		JPanel pTop = null;

// Initialize and add menu options.
		JMenuBar mSeis = new JMenuBar();
		JMenu m1 = new JMenu("File");
		mPDF = new JMenuItem("Create PDF Document Plot");
		mPDF.addActionListener(this);
		mExit = new JMenuItem("Exit");
		mExit.addActionListener(this);

		m1.add(mPDF);
		m1.addSeparator();
		m1.add(mExit);

		mSeis.add(m1);
		setJMenuBar(mSeis);

// Initialize object notifier to activate observer.
		notifier = new seisPlotXYFrameObservable();
		notifier.addObserver(this);

// Add the elements to the frame.
		getContentPane().setLayout(new BorderLayout());
		setTitle(sTitle);

		pBottom.setLayout(new BorderLayout());

// Add the title panel.
		pTop = plotTitlesPanel();

// Add the axis panel.
		pLabel = plotAxesPanel();

// Add the seismic panel.
		panel = new seisPlotXYData(iPlot, stPlot);

// Add the elements to the seismic panel.
		getContentPane().add(pBottom,BorderLayout.NORTH);
		pBottom.add(pTop, BorderLayout.NORTH);
		pBottom.add(pLabel, BorderLayout.SOUTH);
		getContentPane().add(pDisplay,BorderLayout.CENTER);
		pDisplay.getViewport().add(panel, null);

// Size the frame.
		setSize(new Dimension(900, 800));
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame sits 10 pixels from the right screen edge and is centred vertically. On a
		// 1920x1080 screen it is placed at 1010, 140.
		setLocation(d.width-getSize().width-10, (d.height-getSize().height)/2);
		setResizable(true);
		// The frame is made visible only after every component is added, so it first paints
		// complete.
		setVisible(true);
	}

	private JPanel plotTitlesPanel() {
		JPanel pTop = new JPanel();			// Panel for Titles.
		JPanel pTitle = new JPanel();			// Panel Titles Grid.
		JPanel pTitle1 = new JPanel();		// Panel for Title 1.
		JPanel pTitle2 = new JPanel();		// Panel for Title 2.
		JPanel pTitle3 = new JPanel();		// Panel for Title 3.

// Border.
		Border eBorder = BorderFactory.createEtchedBorder(
							  	Color.white, 
							  	new Color(165, 163, 151));

		TitledBorder eTitle1 = new TitledBorder(eBorder, "1st Title:");
		eTitle1.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		TitledBorder eTitle2 = new TitledBorder(eBorder, "2nd Title:");
		eTitle2.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		TitledBorder eTitle3 = new TitledBorder(eBorder, "3rd Title:");
		eTitle3.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		String s1 = "";
		String s2 = "";
		String s3 = "";

// Title from client.
		if (iPlot > 0 && stPlot[0] != null) {
			s1 = new String(stPlot[0].sTitle1);
			s2 = new String(stPlot[0].sTitle2);
			s3 = new String(stPlot[0].sTitle3);
			}

// Title 1.
		pTop.setLayout(new BorderLayout());
		pTitle.setLayout(new GridLayout());

		pTitle1.setLayout(new BorderLayout());
		pTitle1.setBorder(eTitle1);
		txtTitle1.setText(s1);
		txtTitle1.setHorizontalAlignment(SwingConstants.LEFT);
		txtTitle1.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

// Title 2.
		pTitle2.setLayout(new BorderLayout());
		pTitle2.setBorder(eTitle2);
		txtTitle2.setText(s2);
		txtTitle2.setHorizontalAlignment(SwingConstants.LEFT);
		txtTitle2.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

// Title 3.
		pTitle3.setLayout(new BorderLayout());
		pTitle3.setBorder(eTitle3);
		txtTitle3.setText(s3);
		txtTitle3.setHorizontalAlignment(SwingConstants.LEFT);
		txtTitle3.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

// Add elements to panel.
		pTop.add(pTitle, BorderLayout.NORTH);

		pTitle.add(pTitle1, null);
		pTitle1.add(txtTitle1, BorderLayout.CENTER);

		pTitle.add(pTitle2, null);
		pTitle2.add(txtTitle2, BorderLayout.CENTER);

		pTitle.add(pTitle3, null);
		pTitle3.add(txtTitle3, BorderLayout.CENTER);

		return pTop;
		}

  	private JPanel plotAxesPanel() {
		JPanel pPanel = new JPanel();			// Bottom Panel.

		JPanel pAxes = new JPanel();			// Panel for Axes Characteristics.

		JPanel pXAxis = new JPanel();			// X Axis.
		JPanel pXEdit = new JPanel();			// Panel for X Edits.
		JPanel pXMin = new JPanel();			// X Minimum Values.
		JPanel pXMax = new JPanel();			// X Maximum Values.
		JPanel pXIncr = new JPanel();			// X Value Increment.

		JPanel pYAxis = new JPanel();			// Y Axis.
		JPanel pYEdit = new JPanel();			// Panel for Y Edits.
		JPanel pYMin = new JPanel();			// Y Minimum Values.
		JPanel pYMax = new JPanel();			// Y Maximum Values.
		JPanel pYIncr = new JPanel();			// Y Value Increment.

		JLabel lXMin = new JLabel();			// Minimum Value Label.
		JLabel lXMax = new JLabel();			// Maximum Value Label.
		JLabel lXIncr = new JLabel();			// Value Increment Label.

		JLabel lYMin = new JLabel();			// Minimum Value Label.
		JLabel lYMax = new JLabel();			// Maximum Value Label.
		JLabel lYIncr = new JLabel();			// Value Increment Label.

		String sX = new String("");
		double dXMin = 0.0;
		double dXMax = 0.0;
		double dXIncr = 0.0;

		String sY = new String("");
		double dYMin = 0.0;
		double dYMax = 0.0;
		double dYIncr = 0.0;

// Border.
		Border eBorder = BorderFactory.createEtchedBorder(
							  	Color.white, 
							  	new Color(165, 163, 151));

		TitledBorder eMinimum = new TitledBorder(eBorder, "Minimum:");
		eMinimum.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		TitledBorder eMaximum = new TitledBorder(eBorder, "Maximum:");
		eMaximum.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		TitledBorder eXIncrement = new TitledBorder(eBorder, sXIncr);
		eXIncrement.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		TitledBorder eYIncrement = new TitledBorder(eBorder, sYIncr);
		eYIncrement.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		TitledBorder eXTitle = new TitledBorder(eBorder, "X-Axis:");
		eXTitle.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		TitledBorder eYTitle = new TitledBorder(eBorder, "Y-Axis:");
		eYTitle.setTitleFont(new Font("Dialog", Font.BOLD, 11));

		if (iPlot > 0 && stPlot[0] != null) {
// Values from client.
			sX = new String(stPlot[0].sXAxis);
			dXMin = stPlot[0].dXMinimum;
			dXMax = stPlot[0].dXMaximum;
			dXIncr = stPlot[0].dXIncrement;
			// On a log axis the increment field shows the cycle count instead of a data increment.
			if (stPlot[0].iXLog == seisPlotXYStruct.LOG) dXIncr = stPlot[0].iXCycles;

			sY = new String(stPlot[0].sYAxis);
			dYMin = stPlot[0].dYMinimum;
			dYMax = stPlot[0].dYMaximum;
			dYIncr = stPlot[0].dYIncrement;
			if (stPlot[0].iYLog == seisPlotXYStruct.LOG) dYIncr = stPlot[0].iYCycles;
			}

// Add panel to seismic frame.
		pPanel.setLayout(new BorderLayout());

		pAxes.setLayout(new GridLayout());

// X-Axis.
		pXAxis.setLayout(new BorderLayout());
		pXAxis.setBorder(eXTitle);
		txtXAxis.setText(sX);
		txtXAxis.setHorizontalAlignment(SwingConstants.LEFT);
		txtXAxis.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		pXEdit.setLayout(new GridLayout());

		pXMin.setLayout(new BorderLayout());
		lXMin.setText("Minimum: ");
		txtXMin.setText("" + dXMin);
		txtXMin.setHorizontalAlignment(SwingConstants.RIGHT);
		txtXMin.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		pXMax.setLayout(new BorderLayout());
		lXMax.setText(" Maximum: ");
		txtXMax.setText("" + dXMax);
		txtXMax.setHorizontalAlignment(SwingConstants.RIGHT);
		txtXMax.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		pXIncr.setLayout(new BorderLayout());
		lXIncr.setText(" " + sXIncr + ": ");
		txtXIncr.setText("" + dXIncr);
		txtXIncr.setHorizontalAlignment(SwingConstants.RIGHT);
		txtXIncr.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		// On a log axis the maximum is derived from the minimum and the cycle count, so it cannot
		// be typed.
		if (iXLog == seisPlotXYStruct.LINEAR) {
			txtXMax.setEnabled(true);
			}
		else {
			txtXMax.setEnabled(false);
			}

// Y-Axis.
		pYAxis.setLayout(new BorderLayout());
		pYAxis.setBorder(eYTitle);
		txtYAxis.setText(sY);
		txtYAxis.setHorizontalAlignment(SwingConstants.LEFT);
		txtYAxis.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		pYEdit.setLayout(new GridLayout());

		pYMin.setLayout(new BorderLayout());
		lYMin.setText("Minimum: ");
		txtYMin.setText("" + dYMin);
		txtYMin.setHorizontalAlignment(SwingConstants.RIGHT);
		txtYMin.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		pYMax.setLayout(new BorderLayout());
		lYMax.setText(" Maximum: ");
		txtYMax.setText("" + dYMax);
		txtYMax.setHorizontalAlignment(SwingConstants.RIGHT);
		txtYMax.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		pYIncr.setLayout(new BorderLayout());
		lYIncr.setText(" " + sYIncr + ": ");
		txtYIncr.setText("" + dYIncr);
		txtYIncr.setHorizontalAlignment(SwingConstants.RIGHT);
		txtYIncr.addFocusListener(new seisPlotXYFrameFocusAdapter(this));

		if (iYLog == seisPlotXYStruct.LINEAR) {
			txtYMax.setEnabled(true);
			}
		else {
			txtYMax.setEnabled(false);
			}

// Add elements to panel.
		pPanel.add(pAxes, BorderLayout.NORTH);

// X-Axis.
		pAxes.add(pXAxis, null);
		pXAxis.add(txtXAxis, BorderLayout.NORTH);

		pXAxis.add(pXEdit, BorderLayout.SOUTH);

		pXEdit.add(pXMin, null);
		pXMin.add(lXMin, BorderLayout.WEST);
		pXMin.add(txtXMin, BorderLayout.CENTER);

		pXEdit.add(pXMax, null);
		pXMax.add(lXMax, BorderLayout.WEST);
		pXMax.add(txtXMax, BorderLayout.CENTER);

		pXEdit.add(pXIncr, null);
		pXIncr.add(lXIncr, BorderLayout.WEST);
		pXIncr.add(txtXIncr, BorderLayout.CENTER);

// Y-Axis.
		pAxes.add(pYAxis, null);
		pYAxis.add(txtYAxis, BorderLayout.NORTH);

		pYAxis.add(pYEdit, BorderLayout.SOUTH);

		pYEdit.add(pYMin, null);
		pYMin.add(lYMin, BorderLayout.WEST);
		pYMin.add(txtYMin, BorderLayout.CENTER);

		pYEdit.add(pYMax, null);
		pYMax.add(lYMax, BorderLayout.WEST);
		pYMax.add(txtYMax, BorderLayout.CENTER);

		pYEdit.add(pYIncr, null);
		pYIncr.add(lYIncr, BorderLayout.WEST);
		pYIncr.add(txtYIncr, BorderLayout.CENTER);

		return pPanel;
		}

	public class seisPlotXYFrame_WindowListener extends WindowAdapter {
		public void windowClosing(WindowEvent e) {

// Send a message to client indicating to close plot frame.
			if (notifier != null) notifier.notifyObservers(new String("Close Plot Control"));
			return;
			}
		}

	/**
	 * Closes the plot panel and any open chooser, then disposes of the frame. After this, the
	 * setters, refresh() and getImage() must not be used, since panel is null.
	 */
	public void close() {

// Release instantiated classes.
		stPlot = null;
		if (panel != null) panel.close();
		panel = null;

// Release instantiated fields.
		if (pSearch != null) pSearch.close();
		pSearch = null;
		sPath = null;
		sName = null;

		sTitle = null;

		sXAxis = null;
		sXIncr = null;
		sYAxis = null;
		sYIncr = null;

		txtTitle1 = null;
		txtTitle2 = null;
		txtTitle3 = null;

		txtXAxis = null;
		txtXMin = null;
		txtXMax = null;
		txtXIncr = null;

		txtYAxis = null;
		txtYMin = null;
		txtYMax = null;
		txtYIncr = null;

		mPDF = null;
		mExit = null;

		dispose();
		return;
		}

	public BufferedImage getImage() {
		BufferedImage biImage = null;				// Output image stream.

// Save the plot image.
		if (panel != null) biImage = panel.getImage();
		return biImage;
		}

	public void refresh() {

// Refresh the seismic panel.
		panel.repaint();
		return;
		}

	public void setLegend(int iLegend, plotSymbolStruct pSymbol[]) {

// Set the plot legend.
		panel.setLegend(iLegend, pSymbol);
		return;
		}

	public void setFlag(boolean flag) {

// Display plot flag.
		panel.setFlag(flag);
		return;
		}

	/**
	 * Keeps the text field and the plotted title in step. setTitle2 and setTitle3 do the same.
	 */
	public void setTitle1(String sText) {

		txtTitle1.setText(sText);
		panel.setTitle1(sText);
		return;
		}

	public void setTitle2(String sText) {

		txtTitle2.setText(sText);
		panel.setTitle2(sText);
		return;
		}

	public void setTitle3(String sText) {

		txtTitle3.setText(sText);
		panel.setTitle3(sText);
		return;
		}

	/**
	 * Only forwards to the panel. This frame's axis fields and text boxes are left unchanged.
	 */
	public void setXAxis(String sText, int iLogFlag, double dMaximum, 
					    double dMinimum, double dIncrement, int iCycles) {

// Set the x-axis title and limits.
		panel.setXAxis(sText, iLogFlag, dMaximum, dMinimum, dIncrement, iCycles);
		return;
		}

	/**
	 * Only forwards to the panel. This frame's Y-axis fields and text boxes are left unchanged.
	 */
	public void setYAxis(String sText, int iLogFlag, double dMaximum, 
					    double dMinimum, double dIncrement, int iCycles) {

// Set the y-axis title and limits.
		panel.setYAxis(sText, iLogFlag, dMaximum, dMinimum, dIncrement, iCycles);
		return;
		}

	public void setData(int iData) {

		panel.setData(iData);
		return;
		}

	private void createPDF() {

// Create a PDF document of the plot associated with the object.
		seisIO_Files.createImage(sPath, sName, panel.getImage());
		seisIO_Files.createHTML(sPath, sName);

		return;
		}

	public void actionPerformed(ActionEvent e) {

// File PDF document selected?
		if (e.getSource() == mPDF) {

// Assign default path and name.
			if (sPath.length() == 0) sPath = seisIO_Files.getHomeDir();
			if (sName.length() == 0) sName = new String("seismic_XY");

// Get the PDF path and name.
			if (pSearch != null) pSearch.close();
			pSearch = new guiSearchDirectoryFrame(notifier, sPath, sName, ".png");
			}

// File Exit selected?
		if (e.getSource() == mExit) {

// Exit.
			close();
			}

		return;
		}

	/**
	 * Every field's focus loss is sent through all three handlers. Each handler ignores fields
	 * that are not its own.
	 */
	protected void focusLost(FocusEvent e) {

// Set the axes descriptions and limits.
		focusLostTitles(e);
		focusLostXAxes(e);
		focusLostYAxes(e);
		}

	protected void focusLostTitles(FocusEvent e) {

// Set the seismic plot titles.
		if (e.getSource() == txtTitle1) setTitle1(txtTitle1.getText());

		if (e.getSource() == txtTitle2) {
			setTitle2(txtTitle2.getText());
			}

		if (e.getSource() == txtTitle3) setTitle3(txtTitle3.getText());

		return;
		}

	protected void focusLostXAxes(FocusEvent e) {
		double			dValue = 0.0;		// Value.

		int				iFlag = 0;			// Validate flag.
		String			sMessage = new String("");
		String			sTest = new String("");





		if (e.getSource() == txtXAxis || e.getSource() == txtXMin || 
			e.getSource() == txtXMax  || e.getSource() == txtXIncr) {

// Set X-Axis name?
			if (e.getSource() == txtXAxis) {
				sXAxis = new String(txtXAxis.getText());
				setXAxis(sXAxis, iXLog, dXMaximum, dXMinimum, dXIncrement, iXCycles);
				}

// Set X-Axis Minimum Value.
			if (e.getSource() == txtXMin) {
				iFlag = 1; sTest = txtXMin.getText();
				sMessage = new String("X-Minimum Value is a Numeric Field");

// Compare the entries as typed, before any reset.
				String sMin = txtXMin.getText();
				String sMax = txtXMax.getText();

				// Equality is tested on the text as typed, so "5" and "5.0" are not caught here.
				// The numeric test below lets them through because neither is greater.
				if (sMin.equals(sMax)) {
					// A rejected entry is put back to the last accepted value, which the public
					// axis fields hold.
					txtXMin.setText("" + dXMinimum);
					// "A" is never numeric, so setting it forces the error dialog below with this
					// message instead of accepting the value.
					sTest = new String("A");
					sMessage = new String("X-Minimum Value can not equal X-Maximum Value");
					}

				// The order check runs only when both entries are numeric. A non-numeric entry is
				// reported by the dialog below instead.
				if (cmnString.isNumeric(sMin) && 
				    cmnString.isNumeric(sMax))

					if (cmnString.stringToDouble(sMin) > 
					    cmnString.stringToDouble(sMax)) {
						txtXMin.setText("" + dXMinimum);
						sTest = new String("A"); 
						sMessage = new String("X-Minimum Value can not be greater " +
											  "than X-Maximum Value"); 
						}
				}

// Set X-Axis Maximum Value.
			if (e.getSource() == txtXMax) {
				iFlag = 1; sTest = txtXMax.getText();
				sMessage = new String("X-Maximum Value is a Numeric Field");

				String sMin = txtXMin.getText();
				String sMax = txtXMax.getText();

				if (sMin.equals(sMax)) {
					txtXMax.setText("" + dXMaximum);
					sTest = new String("A");
					sMessage = new String("X-Minimum Value can not equal X-Maximum Value");
					}

				if (cmnString.isNumeric(sMin) && 
				    cmnString.isNumeric(sMax))

					if (cmnString.stringToDouble(sMin) > 
					    cmnString.stringToDouble(sMax)) {
						txtXMax.setText("" + dXMaximum); 
						sTest = new String("A");
						sMessage = new String("X-Minimum Value can not be greater " +
											  "than X-Maximum Value");
						}
				}

// Set X-Axis Increment .
			if (e.getSource() == txtXIncr) {
				iFlag = 1; sTest = txtXIncr.getText();
				sMessage = new String("X-Increment Value is a Numeric Field");

				// Only the exact text "0" or "0.0" is rejected as zero. On a log axis the field is
				// put back to the cycle count rather than the increment.
				if (txtXIncr.getText().equals("0.0") || txtXIncr.getText().equals("0")) {
					txtXIncr.setText("" + dXIncrement);
					if (iXLog == seisPlotXYStruct.LOG) txtXIncr.setText("" + iXCycles);
					sTest = new String("A");
					sMessage = new String("X-Increment Value can not be 0");
					}
				}

			// Axis state and the plot change only when the focused field passed every check. The
			// axis-name field never sets this flag.
			if (iFlag == 1) {

// Validate value to set as X-Axis value.
				if (!cmnString.isNumeric(sTest)) {
					JOptionPane.showMessageDialog(null, sMessage, "ERROR", 
										      JOptionPane.ERROR_MESSAGE);
					}

				else {

// Set X-Axis minimum data value.
					if (e.getSource() == txtXMin)	{
						dXMinimum = cmnString.stringToDouble(txtXMin.getText());

// Set X-Axis value for cycles and maximum value?
						if (iXLog == seisPlotXYStruct.LOG) {
							// On a log axis the minimum is snapped down to a power of ten: 0.05
							// gives -1.30, floored to -2, so 0.01. Math.log10 is exact for powers
							// of ten, so 0.1 and 1000 stay as they are.
							double dCycles = Math.log10(dXMinimum);
							// A zero minimum has no finite logarithm, and both limits become 0.0
							// here. A negative minimum gives NaN, which casts to 0, so the minimum
							// becomes 1.
							int iCycles = (int)Math.floor(dCycles);

// Set X-Axis minimum data value.
							dXMinimum = Math.pow(10.0D, iCycles);
							txtXMin.setText("" + dXMinimum);

// Set X-Axis maximum data value.
							dXMaximum = Math.pow(10.0D, iCycles + iXCycles);
							txtXMax.setText("" + dXMaximum);							
							}
						}
	
// Set X-Axis maximum data value.
					if (e.getSource() == txtXMax) dXMaximum = 
													cmnString.stringToDouble(txtXMax.getText());

// Set X-Axis increment data value.
					if (e.getSource() == txtXIncr) {
						dValue = cmnString.stringToDouble(txtXIncr.getText());

// Set X-Axis increment data value.
						if (iXLog == seisPlotXYStruct.LINEAR) dXIncrement = dValue;
							else {
								// On a log axis this field holds whole cycles, so 2.7 is truncated
								// to 2 and written back.
								iXCycles = (int) dValue;
								txtXIncr.setText("" + iXCycles);
								}

// Set X-Axis Maximum data value.
						if (iXLog == seisPlotXYStruct.LOG) {
							// The minimum is already a power of ten here, so only the new cycle
							// count moves the maximum. A minimum of 100 with 2 cycles gives 10000.
							double dCycles = Math.log(dXMinimum)/Math.log(10);
							int iCycles = (int)Math.round(dCycles);
							dXMaximum = Math.pow(10.0D, iCycles + iXCycles);
							txtXMax.setText("" + dXMaximum);
							}
						}

					// The plot is updated only after a value has passed every check.
					setXAxis(sXAxis, iXLog, dXMaximum, dXMinimum, dXIncrement, iXCycles);
					}
				}
			}

		return;
		}

	protected void focusLostYAxes(FocusEvent e) {
		double			dValue = 0.0;		// Value.

		int				iFlag = 0;			// Validate flag.
		String			sMessage = new String("");
		String			sTest = new String("");

		if (e.getSource() == txtYAxis || e.getSource() == txtYMin || 
			e.getSource() == txtYMax  || e.getSource() == txtYIncr) {

// Set Y-Axis Name?
			if (e.getSource() == txtYAxis) {
				sYAxis = new String(txtYAxis.getText());
				setYAxis(sYAxis, iYLog, dYMaximum, dYMinimum, dYIncrement, iYCycles);
				}

// Set Y-Axis Minimum Value?
			if (e.getSource() == txtYMin) {
				iFlag = 1; sTest = txtYMin.getText();
				sMessage = new String("Y-Minimum Value is a Numeric Field");

// Compare the entries as typed, before any reset.
				String sMin = txtYMin.getText();
				String sMax = txtYMax.getText();

				if (sMin.equals(sMax)) {
					txtYMin.setText("" + dYMinimum);
					sTest = new String("A");
					sMessage = new String("Y-Minimum Value can not equal Y-Maximum Value");
					}

				if (cmnString.isNumeric(sMin) && 
				    cmnString.isNumeric(sMax))

					if (cmnString.stringToDouble(sMin) > 
					    cmnString.stringToDouble(sMax)) {
						txtYMin.setText("" + dYMinimum); 
						sTest = new String("A");
						sMessage = new String("Y-Minimum Value can not be greater " +
									      "than Y-Maximum Value");
						}
				}

// Set Y-Axis Maximum Value?
			if (e.getSource() == txtYMax) {
				iFlag = 1; sTest = txtYMax.getText();
				sMessage = new String("Y-Maximum Value is a Numeric Field");

				String sMin = txtYMin.getText();
				String sMax = txtYMax.getText();

				if (sMin.equals(sMax)) {
					txtYMax.setText("" + dYMaximum);
					sTest = new String("A");
					sMessage = new String("Y-Minimum Value can not equal Y-Maximum Value");
					}

				if (cmnString.isNumeric(sMin) && 
				    cmnString.isNumeric(sMax))

					if (cmnString.stringToDouble(sMin) > 
					    cmnString.stringToDouble(sMax)) {
						txtYMax.setText("" + dYMaximum); 
						sTest = new String("A");
						sMessage = new String("Y-Minimum Value can not be greater " +
										  "than Y-Maximum Value");
						}
				}

// Set Y-Axis Increment.
			if (e.getSource() == txtYIncr) {
				iFlag = 1; sTest = txtYIncr.getText();
				sMessage = new String("Y-Increment Value is a Numeric Field");

				if (txtYIncr.getText().equals("0.0") || txtYIncr.getText().equals("0")) {
					txtYIncr.setText("" + dYIncrement);
					if (iYLog == seisPlotXYStruct.LOG) txtYIncr.setText("" + iYCycles);
					sTest = new String("A");
					sMessage = new String("Y-Increment Value can not be 0");
					}
				}

			if (iFlag == 1) {

// Validate value to set as Y-Axis value.
				if (!cmnString.isNumeric(sTest)) {
					JOptionPane.showMessageDialog(null, sMessage, "ERROR", 
										      JOptionPane.ERROR_MESSAGE);
					}

				else {

// Set Y-Axis minimum data value and maximum data value.
					if (e.getSource() == txtYMin || e.getSource() == txtYMax ||
					    e.getSource() == txtYIncr) {

// Set Y-Axis minimum data value?
						if (e.getSource() == txtYMin) {
							dYMinimum = cmnString.stringToDouble(txtYMin.getText());

// Adjust Y-Axis value for cycles?
							if (iYLog == seisPlotXYStruct.LOG) {
								// Same power-of-ten snapping as the X axis. For example, 0.05
								// becomes 0.01, and 350 becomes 100.
								double dCycles = Math.log10(dYMinimum);
								int iCycles = (int)Math.floor(dCycles);

// Set Y-Axis minimum data value.
								dYMinimum = Math.pow(10.0D, iCycles);
								txtYMin.setText("" + dYMinimum);

// Set Y-Axis maximum data value.
								dYMaximum = Math.pow(10.0D, iCycles + iYCycles);
								txtYMax.setText("" + dYMaximum);							
								}
							}
	
// Set Y-Axis Maximum Value?
						if (e.getSource() == txtYMax) dYMaximum = 
													cmnString.stringToDouble(txtYMax.getText());

// Set Y-Axis Incrmeent Value?
						if (e.getSource() == txtYIncr) {
							dValue = cmnString.stringToDouble(txtYIncr.getText());
							if (iYLog == seisPlotXYStruct.LINEAR) dYIncrement = dValue;
								else {
									// Y cycles are truncated to a whole number just as on the X
									// axis.
									iYCycles = (int) dValue;
									txtYIncr.setText("" + iYCycles);
									}

// Set Y-Axis maximum data value.
							if (iYLog == seisPlotXYStruct.LOG) {
								double dCycles = Math.log(dYMinimum)/Math.log(10);
								int iCycles = (int)Math.round(dCycles);
								dYMaximum = Math.pow(10.0D, iCycles + iYCycles);
								txtYMax.setText("" + dYMaximum);
								}
							}

						setYAxis(sYAxis, iYLog, dYMaximum, dYMinimum, dYIncrement, iYCycles);
						}
					}
				}
			}

		return;
		}

	/**
	 * arg must be a non-null String. Any other message falls through with no action.
	 */
	public void update(Observable o, Object arg) {
		String s = new String((String) arg);

// Assign the PDF document file path and name.
		if (s.equals(new String("Directory Path Selected"))) {
			// Without a chooser the earlier path and name are kept, and the plot is still written.
			if (pSearch != null) {
				sPath = new String(pSearch.getPath());
				sName = new String(pSearch.getFile());
				}

// Create the PDF document.
			createPDF();

// Release all allocated classes and reference values.
			if (pSearch != null) pSearch.close();
			pSearch = null;
			}

		return;
		}
	}
