/*
 * Shows a seismic plot in its own top-level window by wrapping one seisPlotPanel, to which most
 * public methods forward after a null check. The constructor records the requested geometry,
 * builds the panel and shows the frame, then hooks window closing to close(). close() closes the
 * panel and disposes the frame. After close() the panel reference is null, so the null-checked
 * setters do nothing. The location and size getters report the live geometry in the same terms the
 * constructor accepts, so a caller can reopen the frame where it was.
 */
package seismic.gui;

import cmn.cmnStruct;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Timestamp;
import java.util.Observable;

import javax.swing.JFrame;
import javax.swing.JTextField;

import seismic.seisStruct;

// ───────────────────────────────────────────────────────────
public class seisPlotFrame extends JFrame implements ActionListener
	{
	  /**
	   * Frame position and size; -1 in both X and Y asks jbInit for the default placement instead.
	   */
	  private int iFrameX      = -1;
	  private int iFrameY      = -1;
	  private int iFrameWidth  = -1;
	  private int iFrameHeight = -1;
	  /**
	   * Width reserved for a control window on the left; the default placement starts one pixel to
	   * the right of it.
	   */
	  private int iControlWidth = 250;
	  /**
	   * Screen size captured in jbInit; the stored height keeps 50 pixels back from the full
	   * screen height.
	   */
	  private int iScreenWidth = 0;
	  private int iScreenHigh  = 0;
	  private seisPlotPanel plot = null;
	  private JTextField     txtName = new JTextField();

			// ─────────────────────────────────────────────────────
  public seisPlotFrame(cmnStruct infoSet,
						 Timestamp ts1,
						 Timestamp ts2,
						 int iScale,
						 int iSelect[],
						 int iControlWidth,
						 int iFrameX,
						 int iFrameY,
						 int iFrameWidth,
						 int iFrameHigh)
	{
		// The fields are set before jbInit because jbInit reads the stored geometry, not these
		// arguments. Any exception during construction is only printed, leaving the frame as far
		// as it got.
		try {
			this.iControlWidth = iControlWidth;
			this.iFrameX      = iFrameX;
			this.iFrameY      = iFrameY;
			this.iFrameWidth  = iFrameWidth;
			this.iFrameHeight = iFrameHigh;
			Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
			Cursor hand = new Cursor(Cursor.HAND_CURSOR);
			jbInit(infoSet,ts1,ts2,iScale,iSelect,cursor,hand);
			// The listener is added after jbInit, by which point the frame is already visible.
			this.addWindowListener(new seisPlotFrame_WindowListener());
		} // try
		catch(Exception e)
			 {
				 e.printStackTrace();
			 } // catch
	} // seisPlotFrame
		  // ─────────────────────────────────────────────────────
  private void jbInit(cmnStruct infoSet,
							 Timestamp ts1,
							 Timestamp ts2,
							 int iScale,
							 int iSelect [],
							 Cursor cursor,
							 Cursor hand) throws Exception
	{
	  String sName     = "Plot";
	  this.setTitle(sName);
	  this.getContentPane().setLayout(new BorderLayout());

						// ─────────────────────────────────────────
						// create the plot window
						  plot = new seisPlotPanel(infoSet,
												ts1,
												ts2,
												iScale,
												iSelect,
												cursor,
												hand);

	  this.getContentPane().add(plot, BorderLayout.CENTER);

	  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	  iScreenWidth = screenSize.width;
	  iScreenHigh = screenSize.height - 50;

	  // iFrameY here is the field, since jbInit has no parameter of that name. Both coordinates
	  // must be -1 to get the default; a single -1 is used as a real position.
	  if ((this.iFrameX == -1) && (iFrameY == -1))
		 {
		   // Default is 930 pixels wide and the usable screen height, e.g. a 1080-pixel screen
		   // gives 1030, placed at the top just right of the control area.
		   this.setSize(930, iScreenHigh);
		   this.setLocation(iControlWidth + 1, 1);
		 }
	  else
		 {
			this.setSize(iFrameWidth,iFrameHeight);
			this.setLocation(iFrameX,iFrameY);
		 }
	  // Shown only after size and location are set, so it appears in its final place.
	  this.setVisible(true);
	} // void jbInit
		  // ─────────────────────────────────────────────────────
	 public void close()
	{
	  // The inner panel is closed before its reference is dropped, then the window's own resources
	  // are released.
	  txtName = null;
		if(plot != null)
	  {
		 plot.close();
	  } // if
	  plot = null;
	  this.dispose();
	} // close
			// ───────────────────────────
	  public class seisPlotFrame_WindowListener extends WindowAdapter
	  {
		public void windowClosing(WindowEvent e)
		{
			// Closing the window by its title bar runs the same cleanup as an explicit close().
			close();
		} // windowClosing
	  } // seisPlotFrame_WindowListener
		  // ─────────────────────────────────────────────────────
	 public void actionPerformed(ActionEvent e)
	{
	} // void actionPerformed
		  // ─────────────────────────────────────────────────────
	public void refresh()
	{
		if(plot != null)
		{
			plot.refresh();
		} // if
	} // refresh
		  // ─────────────────────────────────────────────────────
	public int getPlotWidth()
	{
		// Returns the panel's cached width, which includes a 50-pixel margin; unlike the other
		// delegates there is no null check, so this needs a live plot, i.e. a call before close().
		return(plot.getPlotWidth());
	} // getPlotWidth
	// ─────────────────────────────────────────────────────
	public int getPlotHeight()
	{
		return(plot.getPlotHeight());
	} // getPlotHeight
	// ─────────────────────────────────────────────────────
	public java.awt.image.BufferedImage getImage()
	{
		java.awt.image.BufferedImage image = null;

		if(plot != null)
		{
			image = plot.getImage();
		} // if

		// null when the plot was never built or has already been closed.
		return (image);
	} // getImage
				// ─────────────────────────────────────────────────────
  public void setObservable(Observable xyData)
	{
		if(plot != null)
		{
			plot.setObservable(xyData);
		} // if
	} // setObservable
				// ─────────────────────────────────────────────────────
  public void setTextfield(JTextField panelTxt)
	{
		if(plot != null)
		{
			plot.setTextfield(panelTxt);
		} // if
	} // setTextfield
  // ─────────────────────────────────────────────────────
  public void setTextfieldName(JTextField name)
	{
		txtName = name;
	} // setTextfieldName
				// ─────────────────────────────────────────────────────
  public void setScale(int iScale,
								Timestamp tsMin,
								Timestamp tsMax)
	{
		if(plot != null)
		{
			plot.setScale(iScale, tsMin, tsMax);
			// updateUI refreshes the panel after its preferred size has been recomputed for the
			// new scale.
			plot.updateUI();
		} // if
	} // setScale
	// ─────────────────────────────────────────────────────
	public int getLocationX()
	{
			// Together with getLocationY, getFrameWidth and getFrameHeight this yields values for
			// the constructor's iFrameX, iFrameY, iFrameWidth and iFrameHigh.
			return(this.getLocation().x);
	} // getLocationX
	// ─────────────────────────────────────────────────────
	public int getLocationY()
	{
			return(this.getLocation().y);
	} // getLocationY
	// ─────────────────────────────────────────────────────
	public int getFrameWidth()
	{
			return(this.getSize().width);
	} // getFrameWidth
	// ─────────────────────────────────────────────────────
	public int getFrameHeight()
	{
			return(this.getSize().height);
	} // getFrameHeight
				// ─────────────────────────────────────────────────────
	 public void setSelected(int iSelect [])
	{
		if(plot != null)
		{
			plot.setSelected(iSelect);
		} // if
	} // setSelected
				// ─────────────────────────────────────────────────────
  public void setTitles(String sTitle,String sMode)
	{
		if(plot != null)
		{
			plot.setTitles(sTitle, sMode);
		} // if
	} // setTitles
				// ─────────────────────────────────────────────────────
  public void setLimits(int iTyp,double dMin,double dMax)
	{
		if(plot != null)
		{
			plot.setLimits(iTyp, dMin, dMax);
		} // if
	} // setLimits
				// ─────────────────────────────────────────────────────
  public void setData(int iTyp, seisStruct work)
	{
		if(plot != null)
		{
			plot.setData(iTyp, work);
		} // if
	} // setData
		  // ─────────────────────────────────────────────────────
} // seisPlotFrame
