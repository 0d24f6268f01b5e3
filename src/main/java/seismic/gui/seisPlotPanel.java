/*
 * Hosts one seisPlot inside an AWT ScrollPane so a plot larger than the window can be scrolled.
 * The scroll extent comes from the preferred size of an inner panel, set to the plot's width plus
 * a 50-pixel margin and the plot's height. That cached size is computed at construction and
 * recomputed when the scale or the track selection changes, followed by a layout pass so the
 * scroll bars follow. The other methods pass straight through to the seisPlot while it exists, and
 * close() drops it.
 */
package seismic.gui;

import cmn.cmnStruct;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.sql.Timestamp;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JTextField;

import seismic.plot.seisPlot;
import seismic.seisStruct;

// ───────────────────────────────────────────────────────────
public class seisPlotPanel extends JPanel
{
	  /**
	   * Cached preferred size of the scrolled panel; getPlotWidth and getPlotHeight return these,
	   * not the seisPlot's own figures.
	   */
	  private int iWidth        = 0;
	  private int iHeight       = 0;
	  private seisPlot plot     = null;
	  private ScrollPane scroll = new ScrollPane();
	  private Panel panel       = new Panel();

		// ───────────────────────────────────────────────────────
  public seisPlotPanel(cmnStruct infoSet,
								Timestamp ts1,
								Timestamp ts2,
								int iScale,
								int iSelect[],
								Cursor cursor,
								Cursor crosshair)
	{
		try {
			// A failure is only printed, which can leave plot null; most methods below check for
			// that.
			jbInit(infoSet,ts1,ts2,iScale,iSelect,cursor,crosshair);
		} // try
		catch(Exception e)
			 {
				 e.printStackTrace();
			 } // catch
	} // seisPlotPanel
		  // ───────────────────────────────────────────────────────
  private void jbInit(cmnStruct infoSet,
							 Timestamp tsStarts,
							 Timestamp tsEnds,
							 int iScale,
							 int iSelected [],
							 Cursor cursor,
							 Cursor crosshair) throws Exception
	{

	  // Nesting from outside in: this panel, panelPlot, the ScrollPane, the fixed-size panel, and
	  // the plot at its centre.
	  Panel panelPlot = new Panel();
	  this.setLayout(new BorderLayout());
	  panelPlot.setLayout(new BorderLayout());

// ───────────────────────────────────────────────────────────
// create the plot window
	  plot = new seisPlot(infoSet,
					 tsStarts,
					 tsEnds,
					 iScale,
					 iSelected,
					 cursor,
					 crosshair);

		// e.g. a plot 800 pixels wide gives a scroll width of 850.
		iWidth  = 50 + plot.getPlotWidth();
	  iHeight = plot.getPlotHeight();

	  panel.setLayout(new BorderLayout());
	  panel.setPreferredSize(new Dimension(iWidth, iHeight));
		this.add(panelPlot, BorderLayout.CENTER);
	  panelPlot.add(scroll, BorderLayout.CENTER);
	  scroll.add(panel, null);
	  panel.add(plot, BorderLayout.CENTER);
	} // void jbInit
		  // ─────────────────────────────────────────────────────
	public void close()
	{
	  scroll = null;
	  panel = null;
		// The seisPlot is closed before its reference is dropped.
		if(plot != null)
		{
			plot.close();
		}
	  plot = null;
	} // close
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
		return(iWidth);
	} // getPlotWidth
	// ─────────────────────────────────────────────────────
	public int getPlotHeight()
	{
		return(iHeight);
	} // getPlotHeight
	// ─────────────────────────────────────────────────────
	public java.awt.image.BufferedImage getImage()
	{
		java.awt.image.BufferedImage image = null;

		if(plot != null)
		{
			image = plot.getImage();
		} // if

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
  public void setTitles(String strTitle,String strMode)
	{
		if(plot != null)
		{
			plot.setTitles(strTitle, strMode);
		} // if
	} // setTitles
				// ─────────────────────────────────────────────────────
	public void setScale(int iScale,
							  Timestamp tsStarts,
							  Timestamp tsEnds)
	{
		if(plot != null)
		{
			// The scale is applied first because the plot's new size depends on it; both width and
			// height are then re-read.
			plot.setScale(iScale,tsStarts,tsEnds);
			iWidth  = 50 + plot.getPlotWidth();
			iHeight = plot.getPlotHeight();
			panel.setPreferredSize(new Dimension(iWidth,iHeight));
		} // if
	  // doLayout makes the ScrollPane and panel take on the new preferred size right away.
	  scroll.doLayout();
	  panel.doLayout();
	} // setScale
				// ─────────────────────────────────────────────────────
 public void setTextfield(JTextField panelTxt)
	{
		if(plot != null)
		{
			plot.setTextfield(panelTxt);
		} // if
	} // setTextfield
				// ─────────────────────────────────────────────────────
	public void setSelected(int iSelect [])
	{
		if(plot != null)
		{
			plot.setSelected(iSelect);
			// The width follows the selected tracks, so an added track can be scrolled into view.
			iWidth  = 50 + plot.getPlotWidth();
			// Only the width follows the selection; the cached height is kept.
			panel.setPreferredSize(new Dimension(iWidth,iHeight));
			scroll.doLayout();
			panel.doLayout();
		} // if
	} // setSelected
				// ─────────────────────────────────────────────────────
  public void setLimits(int iTyp,double dMin,double dMax)
	{
		if(plot != null)
		{
			plot.setLimits(iTyp, dMin, dMax);
		} // if
	} // setLimits
				// ─────────────────────────────────────────────────────
  public void setData(int iTyp, seisStruct workSet)
	{
		if(plot != null)
		{
			plot.setData(iTyp, workSet);
		} // if
	} // setData
		  // ─────────────────────────────────────────────────────
} // seisPlotPanel
