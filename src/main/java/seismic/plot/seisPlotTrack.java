/*
 * Draws one vertical data track on an AWT canvas, with time running down the track and values
 * running across it. setPlotHeight turns a time span into a pixel height using
 * seisTracksStruct.SCALE. setData hands over a seisStruct holding values, timestamps and label
 * text. draw then paints a header band and calls drawGrid, drawTrackLabels and drawTrackCurves in
 * that order, so each layer lands on top of the one before. The draw methods share st, tsStart,
 * tsEnd, iLogHeight and iHeight. setLimits writes into st, so setData must come first.
 */
package seismic.plot;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.sql.Timestamp;

import seismic.seisStandardTools;
import seismic.seisStruct;
import seismic.seisTracksStruct;

public class seisPlotTrack extends Canvas
{

	/**
	 * Index into seisTracksStruct.SCALE; it is -1 until setPlotHeight runs, which the constructor
	 * does.
	 */
	private int                    iScale       = -1;
	private Timestamp              tsStart      = null;
	private Timestamp              tsEnd        = null;
	final public static Color      cRED         = new Color(180,0  ,0  );
	final public static Color      cGREEN       = new Color(0  ,180,0  );
	final public static Color      cBLUE        = new Color(0  ,0  ,180);
	final public static Color      cCYAN        = new Color(0  ,180,180);
	final public static Color      cMAGENTA     = new Color(180,0  ,180);
	final public static Color      cYELLOW      = new Color(180,180,0  );
	final public static Color      cORANGE      = new Color(204,102,0  );
	final public static Color      cBROWN       = new Color(102,102,0  );
	/**
	 * drawTrackLabels and drawTrackCurves index this by curve slot, and their loops only reach
	 * slots 0 to 4, so only the first five colors are used there.
	 */
	final public static Color      COLORS[]     = { cRED,cGREEN,cBLUE,
												    cBROWN,cMAGENTA,
													cORANGE,cYELLOW,
													cCYAN };
	private seisStruct             st           = null;

	private int                    iWidth       = 100;
	private int                    iHeight      = 100;
	private int                    iLogHeight   = 100;
	/**
	 * Spacing in pixels of the main horizontal grid lines; each gap is split into five lighter
	 * steps.
	 */
	private int                    iIncrementY  = 100;
	final static public int        PLOT_TITLES  = 100;   // Height of the titles for each plot
	/**
	 * Top y of the header band; the track title and curve labels sit between this and PLOT_TITLES.
	 */
	final static public int        LABELSTART   = 25;

	/** Creates a new instance of seisPlotTrack */
	public seisPlotTrack(Timestamp start, Timestamp end, int scale)
	{
		// The arguments are passed in the order scale, end, start to match setPlotHeight's
		// parameter order.
		setPlotHeight(scale,end,start);
		setBackground(Color.white);
	}

	/**
	 * After this, the draw methods skip data and station text until setPlotHeight and setData are
	 * called again.
	 */
	public void close()
	{
		st           = null;
		tsStart      = null;
		tsEnd        = null;
	}

	public int getPlotWidth() { return(iWidth); }
	public int getPlotHeight() { return(iHeight); }

	public void setPlotHeight(final int iScale,
			                  final Timestamp end,
							  final Timestamp start)
	{
		// Keep copies of the given timestamps
		tsStart         = new Timestamp(start.getTime());
		tsEnd           = new Timestamp(end.getTime());
		this.iScale     = iScale;
		long iStart     = start.getTime();
		// The time span in milliseconds is divided by SCALE[iScale], and each resulting unit gives
		// PLOT_TITLES (100) pixels. For example, if SCALE[iScale] equals half the span, iLogHeight
		// is 200.
		iLogHeight      = (int) ((double) PLOT_TITLES *
		                           (end.getTime() - iStart) /
				                   seisTracksStruct.SCALE[iScale]);
		iHeight         = PLOT_TITLES + iLogHeight;
	}

	public void setLimits(double dMinimum, double dMaximum)
	{
		// These become the values mapped to the left and right edges of the track. st is
		// dereferenced here, so setData must have been called.
		st.dMinimum = dMinimum;
		st.dMaximum = dMaximum;
	}

	public void setData(seisStruct data)
	{
		// The reference is kept as given, so later changes to the struct show up in the next draw.
		st = data;
	}

	public void drawGrid(Graphics g, int iTrackNum,
	                     int iXStart, int iXWidth)
	{
		int i;
		int j;
		int   y;
		// The track is split into quarters. A width of 200 gives 50, so gray vertical lines fall
		// at offsets 0, 50, 100, 150 and 200.
		int   iMax     = iXWidth / 4;
		final int iXEnd    = iXStart + iXWidth;
		int iCurve    = seisTracksStruct.SEIS_TRACK[iTrackNum][0];
		double        dMinimum = -100.0;
		double        dMaximum = +100.0;
		if (st!=null)
		{
			dMaximum = st.dMaximum;
			dMinimum = st.dMinimum;
		}
		g.setColor(Color.black);
		Font fontStd=new Font("Serif",Font.BOLD,12);
		g.getFontMetrics(fontStd);
		g.setFont(fontStd);
		// Horizontal grid lines: light gray subdivisions, gray main lines
		for (i=0;i<=iLogHeight;i+=iIncrementY)
		{
			// This is darker
			y = i + PLOT_TITLES;
			// Lighter horizontal lines
			j=iIncrementY/5;
			for (int k=0;k<5;k++)
			{
				int yLight      = i+k*j + PLOT_TITLES;
				if ( (yLight >=PLOT_TITLES) &&
					 (yLight < iHeight) )
				{
					g.setColor(Color.lightGray);
					g.drawLine(iXStart,yLight,iXEnd,yLight);
				}
			}
			g.setColor(Color.gray);
			g.drawLine(iXStart,y,iXEnd,y);
		}

		// Draw vertical dividing line at end of track
		g.setColor(Color.gray);
		g.drawLine(iXEnd,LABELSTART,iXEnd,PLOT_TITLES+iLogHeight);
		// Vertical grid lines with lighter subdivisions
		for (i=0;i<=iXWidth;i+=iMax)
		{
			g.setColor(Color.gray);
			// The two edge lines run up to LABELSTART to frame the header. Inner lines start at
			// PLOT_TITLES.
			if ((i==0) || (i==iXWidth))
				g.drawLine(i+iXStart,LABELSTART,i+iXStart,PLOT_TITLES+iLogHeight);
			else
				g.drawLine(i+iXStart,PLOT_TITLES,i+iXStart,PLOT_TITLES+iLogHeight);
			g.setColor(new Color(230,230,230));
			for (j=1;j<5;j++)
			{
				// Four light lines split each quarter. With iMax 50, iSubGrid is 10, so they fall
				// at +10, +20, +30 and +40, and any past iXEnd are skipped.
				int iSubGrid = (int) ((1.0 * iMax) / 5);
				if ( (i+iXStart+j*iSubGrid) <=(iXEnd))
					g.drawLine(i+iXStart+j*iSubGrid,PLOT_TITLES,
							   i+iXStart+j*iSubGrid,PLOT_TITLES+iLogHeight);
			}
		}
		// The black frame is drawn last so it covers the gray and light lines beneath it.
		g.setColor(Color.black);
		g.drawLine(iXStart     ,LABELSTART,iXEnd,LABELSTART);
		g.drawLine(iXStart,PLOT_TITLES        ,iXEnd,PLOT_TITLES);
		g.drawLine(iXStart     ,LABELSTART,iXStart,PLOT_TITLES+iLogHeight);
		g.drawLine(iXEnd  ,LABELSTART,iXEnd,PLOT_TITLES+iLogHeight);
	}

	public void drawTrackLabels(Graphics g, int iTrackNum,
	                            int iXStart, int iXWidth)
	{
		int         i;
		int         k   = 0;
		int         iY  = -1;
		String      sCurve      = "";
		final int   iXEnd    = iXStart + iXWidth;
		final int   iTrack   = iTrackNum;
		double      dMinimum = -100.0;
		double      dMaximum = +100.0;
		g.setFont(new Font("Serif",Font.BOLD,10));
		if (st!=null)
		{
			dMaximum = st.dMaximum;
			dMinimum = st.dMinimum;
		}
		// Draw the curve names
		iY = 3;
		// A track has up to five curve slots, and -1 marks an empty slot. Because iY stays 3,
		// every label lands on the row at y = 25 + 5*14 = 95, with the name near the center, the
		// minimum at the left edge and the maximum at the right.
		for (i=0;i<5;i++)
		{
			int iCurve = seisTracksStruct.SEIS_TRACK[iTrack][i];
			if ( (iCurve>-1) &&
					(1==1) )
			{
				sCurve      = new String(seisStandardTools.CURVES[iCurve][1]);
				if (iY>-1)
				{
					g.setColor(COLORS[i]);
					// Text is centered by guessing about 2 pixels per half character; the maximum
					// is right-aligned at about 5 pixels per character.
					g.drawString(sCurve            ,iXStart+iXWidth/2 - 2 * sCurve.length() ,LABELSTART+(iY+2)*14);
					g.drawString(""+dMinimum                  ,iXStart+1,LABELSTART + (iY+2) * 14);
					k           = new String(""+dMaximum).length()    ;
					g.drawString(""+dMaximum,iXEnd-k*5,LABELSTART + (iY+2) * 14);
				}
			}
		}
		if (st!=null)
		{
			// Seismic tracks show the station and channel; all other tracks show the location.
			// Either text goes on the row at y = 25 + 2*14 = 53.
			if ( (iTrack==seisTracksStruct._SEISMIC)||(iTrack==seisTracksStruct._SEISMIC_AVG)||(iTrack==seisTracksStruct._SEISMIC_MAG) )
			{
				iY          = 0;
				sCurve      = new String("Station: "+st.station +" Channel: "+ st.channel);
				g.setColor(Color.black);
				g.drawString(sCurve,iXStart+iXWidth/2-2*sCurve.length(),LABELSTART+(iY+2)*14);
			}
			else
			{
				iY          = 0;
				sCurve      = new String(st.location);
				g.setColor(Color.black);
				g.drawString(sCurve,iXStart+iXWidth/2-2*sCurve.length(),LABELSTART+(iY+2)*14);
			}
			if ( (iTrack==seisTracksStruct._PRESSURE_AVG)||(iTrack==seisTracksStruct._SEISMIC_AVG) )
			{
				iY          = 1;
				sCurve      = new String(st.sData);
				g.setColor(Color.black);
				g.drawString(sCurve,iXStart+iXWidth/2-2*sCurve.length(),LABELSTART + 2 * 14 + iY * 11);
				iY          = 2;
				sCurve      = new String(st.sData2);
				g.setColor(Color.black);
				g.drawString(sCurve,iXStart+iXWidth/2-2*sCurve.length(),LABELSTART + 2 * 14 + iY * 11);
				iY          = 3;
				sCurve      = new String(st.sData3);
				g.setColor(Color.black);
				g.drawString(sCurve,iXStart+iXWidth/2-2*sCurve.length(),LABELSTART + 2 * 14 + iY * 11);
			}
		}
		// Print the track name
		g.setColor(Color.black);
		g.drawLine(iXStart,LABELSTART,iXEnd,LABELSTART);
		sCurve      = new String(seisTracksStruct.SEIS_TRACK_DESC[iTrack]);
		// The title sits at y 39 and is centered using about 9/4 pixels per character.
		g.drawString(sCurve,iXStart+iXWidth/2-9*sCurve.length()/4,LABELSTART+14);
	}

	public void drawTrackCurves(Graphics g, int iTrackNum,
	                           int iXStart, int iXWidth)
	{
		int         i;
		int         j;
		int         iColor      = 0;
		int         iX          = -1;
		int         iX2         = -1;
		int         iY          = -1;
		int         iY2         = -1;
		int         iCount      = 0;
		double[]    arrDouble   = null;
		Object      objData     = null;

		final int   iXEnd       = iXStart + iXWidth;
		final int   iTrack      = iTrackNum;
		final int   iCurve      = seisTracksStruct.SEIS_TRACK[iTrack][0];
		double      dMinimum    = -100.0;
		double      dMaximum    = +100.0;
		if (st!=null)
		{
			dMaximum = st.dMaximum;
			dMinimum = st.dMinimum;
		}
		// Draw the data
		if (st!=null)
		{
			// Every non-empty slot draws the same st.data array, only in that slot's color, so
			// several filled slots draw the same series on top of each other.
			for (i=0;i<5;i++)
			{
				if (seisTracksStruct.SEIS_TRACK[iTrack][i]>-1)
				{
					iColor      = i;;
					// Segment j joins sample j to sample j+1, so iRows samples give iRows-1
					// segments. st.ts and st.data must each hold at least iRows entries.
					iCount      = st.iRows-1;
					objData     = st.data;
					arrDouble   = (double[]) objData;
					if (arrDouble!=null)
					{
						for (j=0;j<iCount;j++)
						{
							double dTest1 = -1;
							double dTest2 = -1;
							if (st!=null)
							{
								long lStartTime = tsStart.getTime();
								long lEndTime = tsEnd.getTime();
								long lTime = st.ts[j].getTime();
								long lTime2 = st.ts[j+1].getTime();
								dTest1      = arrDouble[j];
								dTest2      = arrDouble[j+1];
								// Time maps linearly onto the track height. With a 1000 ms span,
								// iLogHeight 200 and a sample 250 ms after the start, y = 100 + 50
								// = 150.
								iY          = PLOT_TITLES+
											  (int) ((double) iLogHeight *
													  (lTime-lStartTime)/
													  (lEndTime - lStartTime));
								iY2         = PLOT_TITLES+
											  (int) ((double) iLogHeight *
													  (lTime2 - lStartTime)/
													  (lEndTime - lStartTime));
								// 1 when both points lie inside the plot area
								int iDraw   = 0;
								// The strict tests leave out any segment that touches the title
								// line or the bottom edge.
								if ( (iY>PLOT_TITLES)&&
										(iY2> PLOT_TITLES)&&
										(iY<iHeight)&&
										(iY2<iHeight) )
								{
									iDraw = 1;
								}
								// The value maps linearly so that dMinimum falls at iXStart and
								// dMaximum at iXEnd. With limits -100 and 100 and a width of 200,
								// a value of 50 lands 150 pixels in.
								iX          = iXStart+(int) ((double) iXWidth * (dTest1 - dMinimum) /(dMaximum - dMinimum));
								iX2         = iXStart+(int) ((double) iXWidth * (dTest2 - dMinimum) /(dMaximum - dMinimum));
								// A segment with either end outside the track width is dropped
								// whole rather than clipped.
								if ( (iX<iXStart)||
										(iX2<iXStart)||
										(iX>iXEnd)||
										(iX2>iXEnd) )
								{
									;
								}
								else
								{
									g.setColor(COLORS[iColor]);
									if (iDraw==1)
									{
										g.drawLine(iX,iY,iX2,iY2);
										;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * iXScale is used as the track number, and only tracks 0 to 4 are drawn. Tracks 3 and 4 use
	 * color row 0 for the 20-pixel header band, and the others use row 1.
	 */
	public void draw(Graphics g, int iXScale, int iXStart, int iXSz)
	{
		int         iColor   = 1;
		if ( (iXScale==0)||
			(iXScale==1)||
			(iXScale==2)||
			(iXScale==3)||
			(iXScale==4) )
		{
			if ( (iXScale==3)||
				(iXScale==4) )
			{
				iColor = 0;
			}
			g.setColor(new Color(seisTracksStruct.COLORS[iColor][0],
								 seisTracksStruct.COLORS[iColor][1],
								 seisTracksStruct.COLORS[iColor][2]));
			g.fillRect(iXStart,LABELSTART,iXSz,20);
			drawGrid(g,iXScale,iXStart,iXSz);
			drawTrackLabels(g,iXScale,iXStart,iXSz);
			drawTrackCurves(g,iXScale,iXStart,iXSz);
		}
	}

	@Override
	public void paint(Graphics g)
	{
		// This only clears the area of iWidth by iHeight; the track itself appears only when draw
		// is called with a Graphics.
		g.setColor(Color.white);
		g.fillRect(0,0,iWidth,iHeight);
	}

}
