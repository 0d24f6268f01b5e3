/*
 * Draws one or more x–y data series as connected lines on an AWT canvas, over a linear or base-10
 * logarithmic grid, with three titles and two axis labels. The constructor takes the row count and
 * both axis settings from the first series, then converts every data point once into pixel
 * positions cached in iX and iY. setXAxis and setYAxis rebuild that cache, while paint goes
 * through draw, which paints titles, labels and grid first and then the data lines on top. setData
 * chooses which of the first two series are drawn, and getImage repeats the same painting onto an
 * off-screen image.
 */
package seismic.plot;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import plot.plotSymbol;
import plot.plotSymbolStruct;

import seismic.seisPlotXYStruct;

public class seisPlotXYData extends Canvas
{

  /**
   * Number of series; it sizes the second index of iX and iY and bounds every loop over stPlot.
   */
  private int                iPlot;
  private seisPlotXYStruct[] stPlot;

  /**
   * Values for iData: series 0 is drawn for _BOTH or _RAW, series 1 for _BOTH or _AVERAGE.
   */
  public final static int _BOTH     = 0;
  public final static int _RAW   = 1;
  public final static int _AVERAGE  = 2;

  private int                iData;

  /**
   * Top-left corner of the plot rectangle in pixels; the left margin leaves room for y labels at
   * iXBegin - 45, the top margin for titles at y 10, 30 and 50.
   */
  private int                iXBegin;
  private int                iYBegin;
  private int                iWidth;
  private int                iHeight;

  private int                iRows;
  /**
   * Pixel positions indexed [row][series], filled by convertDataToPixels and read by drawPlotData.
   */
  private int              [] [] iX;
  private int              [] [] iY;
  private plotSymbolStruct [] [] stSymbol;

  private String             sTitle1;
  private String             sTitle2;
  private String             sTitle3;

  private String             sXAxis;
  /**
   * Compared with seisPlotXYStruct.LINEAR, and any other value selects the log mapping and log
   * grid; iXCycles is the number of decades spread across the plot width.
   */
  private int                iXLog;
  private double             dXMinimum;
  private double             dXMaximum;
  private double             dXIncrement;
  private int                iXCycles;

  private String             sYAxis;
  private int                iYLog;
  private double             dYMinimum;
  private double             dYMaximum;
  private double             dYIncrement;
  private int                iYCycles;

  private int                iLegend;
  private plotSymbolStruct [] stLegend;
  private plotSymbol         pSymbol;
  private boolean            bFlag;

  public final static Color cRED     = new Color(180,0,0);
  public final static Color cGREEN   = new Color(0,180,0);
  public final static Color cBLUE    = new Color(0,0,180);
  public final static Color cCYAN    = new Color(0,180,180);
  public final static Color cMAGENTA = new Color(180,0,180);
  public final static Color cYELLOW  = new Color(180,180,0);
  public final static Color cORANGE  = new Color(204,102,0);
  public final static Color cBROWN   = new Color(102,102,0);
  /**
   * Series i is drawn in COLORS[i], so series 0 is red and series 1 green; with more than eight
   * series drawPlotData would index past this array.
   */
  public final static Color[] COLORS = {cRED,cGREEN,cBLUE,cBROWN,cMAGENTA,cORANGE,cYELLOW,cCYAN};

  public seisPlotXYData(
    int                iPlot,
    seisPlotXYStruct[] stPlot)
  {

    super();
    setBackground(Color.white);

    this.iPlot         = -1;
    this.stPlot        = null;

    this.iData         = 0;

    this.iXBegin       = 80;
    this.iYBegin       = 60;
    this.iWidth        = 700;
    this.iHeight       = 500;

    this.iRows         = 0;
    this.iX            = null;
    this.iY            = null;
    this.stSymbol      = null;

    this.sTitle1       = "";
    this.sTitle2       = "";
    this.sTitle3       = "";

    this.sXAxis        = "";
    this.iXLog         = seisPlotXYStruct.LINEAR;
    this.dXMinimum     = 0;
    this.dXMaximum     = 0;
    this.dXIncrement   = 0;
    this.iXCycles      = 1;

    this.sYAxis        = "";
    this.iYLog         = seisPlotXYStruct.LINEAR;
    this.dYMinimum     = 0;
    this.dYMaximum     = 0;
    this.dYIncrement   = 0;
    this.iYCycles      = 1;

    this.iLegend       = 0;
    this.stLegend      = null;
    this.pSymbol       = new plotSymbol();
    this.bFlag         = false;

    // The defaults above are replaced here: stPlot needs at least one entry, the axes and row
    // count come from stPlot[0] alone, and every series needs at least iRows values in dX and dY.
    this.iPlot = iPlot;
    this.stPlot = stPlot;
    this.iRows = stPlot[0].iRows;

    this.sXAxis = new String(stPlot[0].sXAxis);
    this.iXLog = stPlot[0].iXLog;
    this.dXMinimum = stPlot[0].dXMinimum;
    this.dXMaximum = stPlot[0].dXMaximum;
    this.dXIncrement = stPlot[0].dXIncrement;
    this.iXCycles = stPlot[0].iXCycles;

    this.sYAxis = new String(stPlot[0].sYAxis);
    this.iYLog = stPlot[0].iYLog;
    this.dYMinimum = stPlot[0].dYMinimum;
    this.dYMaximum = stPlot[0].dYMaximum;
    this.dYIncrement = stPlot[0].dYIncrement;
    this.iYCycles = stPlot[0].iYCycles;

    convertDataToPixels();

  }

  /**
   * Paints the same picture as paint into an RGB image the size of the canvas, filled white first
   * because a new image starts black; the canvas must already have a nonzero width and height,
   * since BufferedImage rejects a zero size.
   */
  public BufferedImage getImage()
  {
    BufferedImage img = null;
    int                iWidth,iHeight;
    Graphics2D         g;

    iWidth = getWidth();
    iHeight = getHeight();
    img = new BufferedImage(iWidth,iHeight,BufferedImage.TYPE_INT_RGB);
    g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, iWidth, iHeight);
    paint(g);
    g.dispose();
    return(img);
  }

  public void setLegend(int iLegend, plotSymbolStruct [] stLegend)
  {
    this.iLegend = iLegend;
    this.stLegend = stLegend;
  }

  public void setLegendFlag(int iLegend)
  {
    this.iLegend = iLegend;
    repaint();
  }

  public void setTitle1(String sTitle1)
  {
    this.sTitle1 = new String(sTitle1);
    repaint();
  }

  public void setTitle2(String sTitle2)
  {
    this.sTitle2 = new String(sTitle2);
    repaint();
  }

  public void setTitle3(String sTitle3)
  {
    this.sTitle3 = new String(sTitle3);
    repaint();
  }

  /**
   * The maximum comes before the minimum in the arguments. The pixel cache is rebuilt because it
   * depends on range and scale; otherwise the grid would change while the lines stayed at their
   * old positions.
   */
  public void setXAxis(
    String sXAxis, int iXLog, double dXMaximum,
    double dXMinimum, double dXIncrement, int iXCycles)
  {
    this.sXAxis = new String(sXAxis);
    this.iXLog = iXLog;
    this.dXMaximum = dXMaximum;
    this.dXMinimum = dXMinimum;
    this.dXIncrement = dXIncrement;
    this.iXCycles = iXCycles;
    convertDataToPixels();
    repaint();
  }

  public void setYAxis(
    String sYAxis, int iYLog, double dYMaximum,
    double dYMinimum, double dYIncrement, int iYCycles)
  {
    this.sYAxis = new String(sYAxis);
    this.iYLog = iYLog;
    this.dYMaximum = dYMaximum;
    this.dYMinimum = dYMinimum;
    this.dYIncrement = dYIncrement;
    this.iYCycles = iYCycles;
    convertDataToPixels();
    repaint();
  }

  public void setFlag(boolean bFlag)
  {
    this.bFlag = bFlag;
    repaint();
  }

  /**
   * Only a repaint is needed, since the choice affects which cached series are drawn, not their
   * pixels.
   */
  public void setData(int iData)
  {
    this.iData = iData;
    repaint();
  }

  /**
   * After this, iX is null, so the canvas must not be painted again.
   */
  public void close()
  {
    stPlot = null;
    iX = null;
    iY = null;
    stSymbol = null;
    stLegend = null;
    if (pSymbol != null)
    {
      pSymbol.close();
    }
    pSymbol = null;
  }

  /**
   * Reallocates the cache at iRows by series count and fills it one series at a time; the local
   * iPlot shadows the field, which still holds the count.
   */
  private void convertDataToPixels()
  {
    int iPlot;

    this.iX = new int[iRows][this.iPlot];
    this.iY = new int[iRows][this.iPlot];

    for (int i = 0; i < iRows; i++)
    {
      for (int j = 0; j < this.iPlot; j++)
      {
        this.iX[i][j] = 0;
        this.iY[i][j] = 0;
      }
    }
    for (iPlot = 0; iPlot < this.iPlot; iPlot++)
    {
      convertDataToPixels(iPlot);
    }
  }

  private void convertDataToPixels(int iPlot)
  {
    int iPixel;
    double dLogYMinimum;
    double dLogYMaximum;
    double dValue;
    double dLogXMinimum;
    double dLogXMaximum;

    // Linear mapping: with minimum 0, maximum 10 and value 5, the offset is 700 * 5 / 10 = 350,
    // giving pixel 430; values outside the range land outside the rectangle.
    if (iXLog == seisPlotXYStruct.LINEAR)
    {
      for (int i = 0; i < this.iRows; i++)
      {
        dValue = stPlot[iPlot].dX[i];
        iPixel = (int) ((iWidth * (dValue - dXMinimum)) / (dXMaximum - dXMinimum));
        this.iX[i][iPlot] = iXBegin + iPixel;
      }
    }
    else
    {
      // The log mapping needs a positive minimum, maximum and data value, since Math.log of zero
      // is -Infinity and of a negative number is NaN. With range 1 to 1000, value 10 gives 700 * 1
      // / 3 = 233, so pixel 313.
      dLogXMinimum = Math.log(dXMinimum) / (Math.log(10));
      dLogXMaximum = Math.log(dXMaximum) / (Math.log(10));
      for (int i = 0; i < this.iRows; i++)
      {
        dValue = Math.log(stPlot[iPlot].dX[i]) / (Math.log(10));
        iPixel = (int) ((iWidth * (dValue - dLogXMinimum)) / (dLogXMaximum - dLogXMinimum));
        this.iX[i][iPlot] = iXBegin + iPixel;
      }
    }
    if (iYLog == seisPlotXYStruct.LINEAR)
    {
      for (int i = 0; i < this.iRows; i++)
      {
        dValue = stPlot[iPlot].dY[i];
        iPixel = (int) ((iHeight * (dValue - dYMinimum)) / (dYMaximum - dYMinimum));
        // Screen y grows downward, so the offset is subtracted from the bottom edge: the minimum
        // maps to 560, the maximum to 60.
        this.iY[i][iPlot] = iHeight + iYBegin - iPixel;
      }
    }
    else
    {
      dLogYMinimum = Math.log(dYMinimum) / (Math.log(10));
      dLogYMaximum = Math.log(dYMaximum) / (Math.log(10));
      for (int i = 0; i < this.iRows; i++)
      {
        dValue = Math.log(stPlot[iPlot].dY[i]) / (Math.log(10));
        iPixel = (int) ((iHeight * (dValue - dLogYMinimum)) / (dLogYMaximum - dLogYMinimum));
        this.iY[i][iPlot] = iHeight + iYBegin - iPixel;
      }
    }
    return;
  }

  public void drawTitles(Graphics g)
  {
    int iWidth;

    g.setColor(Color.black);
    g.setFont(new Font("Monospaced",Font.BOLD,14));
    if (sTitle1 != null)
    {
      // Centres the title assuming about 6 pixels per character; a 20-character title starts at
      // |700 - 120| / 2 = 290.
      iWidth = Math.abs(this.iWidth - 6 * sTitle1.length());
      g.drawString(sTitle1,iWidth / 2,10);
    }
    if (sTitle2 != null)
    {
      iWidth = Math.abs(this.iWidth - 6 * sTitle2.length());
      g.drawString(sTitle2,iWidth / 2,30);
    }
    if (sTitle3 != null)
    {
      iWidth = Math.abs(this.iWidth - 6 * sTitle3.length());
      g.drawString(sTitle3,iWidth / 2,50);
    }
  }

  public void drawLabels(Graphics g)
  {
    int iWidth,iHeight;

    g.setColor(Color.black);
    if (sXAxis != null)
    {
      // Centres the x label around x 400 at 3 pixels per half-character, with its baseline 35
      // pixels below the plot bottom, at y 595.
      iWidth = (int) ((this.iWidth + 100) / 2 - 3 * sXAxis.length());
      g.drawString(sXAxis,iWidth,iYBegin + this.iHeight + 35);
    }
    if (sYAxis != null)
    {
      iHeight = (int) ((this.iHeight + 100) / 2 - 3 * sYAxis.length());
      Graphics2D g2 = (Graphics2D)g;
      // A quarter turn makes the text run downward; the point (h, -10) in rotated coordinates
      // lands at screen x 10, y h, and rotating back keeps later drawing upright.
      g2.rotate(Math.PI/2);
      g2.drawString(sYAxis,iHeight,-10);
      g2.rotate(-Math.PI/2);
    }
  }

  public void drawGrid(Graphics g)
  {
    if (this.iXLog == seisPlotXYStruct.LINEAR)
    {
      drawLinearXAxisGrid(g);
    }
    else
    {
      drawLogXAxisGrid(g);
    }
    if (this.iYLog == seisPlotXYStruct.LINEAR)
    {
      drawLinearYAxisGrid(g);
    }
    else
    {
      drawLogYAxisGrid(g);
    }
  }

  public void drawLinearXAxisGrid(Graphics g)
  {
    int iXPixel,iPixel;
    int i,j,iIncrement;
    double dValue,dLabelValue;

    i = 0;
    // Pixel width of one increment: range 0 to 10 with increment 2 gives 140, and major lines at
    // 80, 220, … 780. The loop relies on a positive dXIncrement for the pixel to advance.
    iIncrement = (int) ((this.iWidth * this.dXIncrement) / (this.dXMaximum - this.dXMinimum));
    i = 0;
    iPixel = this.iXBegin;
    // The 5-pixel tolerance keeps a major line that falls on the right edge after truncation.
    while (iPixel < this.iXBegin + this.iWidth + 5)
    {
      dValue = this.dXMinimum + i * this.dXIncrement;
      iXPixel = (int) ((this.iWidth * (dValue - this.dXMinimum)) / (this.dXMaximum - this.dXMinimum));
      iPixel = this.iXBegin + iXPixel;
      if (iPixel < this.iXBegin + this.iWidth + 5)
      {
        g.setColor(Color.darkGray);
        g.drawLine(iPixel,this.iYBegin,iPixel,this.iYBegin + this.iHeight);
        g.setColor(Color.black);
        g.setFont(new Font("Monospaced",Font.BOLD,10));
        // Rounds the label to three decimals, so 0.30000000000000004 prints as 0.3.
        dLabelValue = (Math.round(dValue * 1000))/ 1000.0;
        g.drawString("" + dLabelValue,iPixel,this.iYBegin + this.iHeight + 15);
        // Four minor lines split each increment into fifths (28, 56, 84 and 112 pixels past a
        // 140-pixel major line), skipping any that reach the right edge.
        for (j = 1; j < 5; j++)
        {
          if (iPixel + (j * iIncrement) / 5 < this.iXBegin + this.iWidth)
          {
            g.setColor(Color.lightGray);
            g.drawLine(iPixel + (j * iIncrement) / 5,this.iYBegin,iPixel + (j * iIncrement) / 5,this.iYBegin + this.iHeight);
          }
        }
      }
      i++;
    }
  }

  public void drawLogXAxisGrid(Graphics g)
  {
    int iXPixel;
    int j,k,iX,iIncrement;
    double dValue,dLabelValue;

    k = 1;
    dValue = 0;
    // Pixel width of one decade: with 3 cycles, 700 / 3 is 233 in integer division, plus 1 gives
    // 234.
    iIncrement = (int) Math.floor(1 + (this.iWidth / this.iXCycles));
    g.setColor(Color.darkGray);
    g.drawLine(this.iXBegin,this.iYBegin,this.iXBegin,this.iYBegin + this.iHeight);
    // Major lines mark the end of each decade, at 314, 548 and 782; the 10-pixel tolerance keeps
    // the last one.
    for (iXPixel = this.iXBegin + iIncrement; iXPixel < this.iXBegin + this.iWidth + 10; iXPixel = iXPixel + iIncrement)
    {
      g.setColor(Color.darkGray);
      g.drawLine(iXPixel,this.iYBegin,iXPixel,this.iYBegin + this.iHeight);
      g.setColor(Color.lightGray);
      for (j = 2; j < 10; j++)
      {
        // The minor line for j sits log10(j) of a decade past that decade's start; j = 2 gives
        // floor(1 + 234 * 0.301) = 71 pixels.
        iX = iXPixel - iIncrement + (int) Math.floor(1 + iIncrement * (Math.log(j) / Math.log(10)));
        g.drawLine(iX,this.iYBegin,iX,this.iYBegin + this.iHeight);
      }
    }
    g.setFont(new Font("Monospaced",Font.BOLD,10));
    g.setColor(Color.black);
    k = 1;
    dValue = this.dXIncrement;
    // The left edge shows the minimum, then each decade end shows it times 10, 100 and so on; a
    // minimum of 1 gives 10.0, 100.0 and 1000.0. These labels depend only on dXMinimum and the
    // cycle count.
    g.drawString("" + dXMinimum,this.iXBegin - 10,this.iYBegin + this.iHeight + 15);
    for (iXPixel = this.iXBegin + iIncrement; iXPixel < this.iXBegin + this.iWidth + 10; iXPixel = iXPixel + iIncrement)
    {
      g.setColor(Color.darkGray);
      dLabelValue = k * 10.0 * this.dXMinimum;
      k = 10 * k;
      g.setColor(Color.black);
      g.drawString("" + dLabelValue,iXPixel - 10,this.iYBegin + this.iHeight + 15);
      dValue = this.dXIncrement + dValue;
    }
  }

  public void drawLinearYAxisGrid(Graphics g)
  {
    int iYPixel,iPixel;
    int i,j,iIncrement;
    double dValue,dLabelValue;

    i = 0;
    // Same scheme as the x grid, walking from the bottom edge upward until the pixel rises more
    // than 5 above the top.
    iIncrement = (int) ((this.iHeight * this.dYIncrement) / (this.dYMaximum - this.dYMinimum));
    iPixel = this.iYBegin + this.iHeight;
    while (iPixel > this.iYBegin - 5)
    {
      dValue = this.dYMinimum + i * this.dYIncrement;
      iYPixel = (int) ((this.iHeight * (dValue - this.dYMinimum)) / (this.dYMaximum - this.dYMinimum));
      iPixel = this.iHeight + this.iYBegin - iYPixel;
      if (iPixel > this.iYBegin - 5)
      {
        g.setColor(Color.darkGray);
        g.drawLine(this.iXBegin,iPixel,this.iXBegin + this.iWidth,iPixel);
        g.setColor(Color.black);
        g.setFont(new Font("Monospaced",Font.BOLD,10));
        dLabelValue = (Math.round(dValue * 1000))/ 1000.0;
        // Labels sit at x 35, to the left of the plot, with their baseline on the grid line.
        g.drawString("" + dLabelValue,this.iXBegin - 45,iPixel);
        for (j = 1; j < 5; j++)
        {
          // Minor lines go above each major line, only while still strictly below the top edge.
          if (iPixel - (j * iIncrement) / 5 > this.iYBegin)
          {
            g.setColor(Color.lightGray);
            g.drawLine(this.iXBegin,iPixel - (j * iIncrement) / 5,this.iXBegin + this.iWidth,iPixel - (j * iIncrement) / 5);
          }
        }
      }
      i++;
    }
  }

  public void drawLogYAxisGrid(Graphics g)
  {
    int j,k,iY,iIncrement;
    double dValue,dLabelValue;
    int iPixel,iYPixel;

    k = 1;
    iY = 1;
    dValue = 0;
    iYPixel = 0;
    // With 2 cycles, 500 / 2 + 1 = 251, so decade bottoms fall at 560 and 309, each with minor
    // lines above it.
    iIncrement = (int) Math.floor(1 + (this.iHeight / this.iYCycles));
    for (iPixel = this.iYBegin + this.iHeight; iPixel > this.iYBegin; iPixel = iPixel - iIncrement)
    {
      iY = iPixel;
      g.setColor(Color.darkGray);
      g.drawLine(this.iXBegin,iPixel,this.iXBegin + this.iWidth,iPixel);
      g.setColor(Color.lightGray);
      for (j = 2; j < 10; j++)
      {
        iYPixel = iPixel - (int) Math.floor(1 + iIncrement * (Math.log(j) / Math.log(10)));
        g.drawLine(this.iXBegin,iYPixel,this.iXBegin + this.iWidth,iYPixel);
      }
    }
    g.setColor(Color.darkGray);
    // iY holds the bottom of the last decade, so this line closes its top, at 309 - 251 = 58.
    g.drawLine(this.iXBegin,iY - iIncrement,this.iXBegin + this.iWidth,iY - iIncrement);
    g.setFont(new Font("Monospaced",Font.BOLD,10));
    g.setColor(Color.black);
    k = 1;
    dValue = this.dYMinimum;
    // The bottom edge shows the minimum and each decade top shows it times 10, 100 and so on, the
    // same scheme as the x labels.
    g.drawString("" + dYMinimum,this.iXBegin - 45,this.iYBegin + this.iHeight);
    for (iPixel = this.iYBegin + this.iHeight; iPixel > this.iYBegin; iPixel = iPixel - iIncrement)
    {
      dLabelValue = k * 10.0 * this.dYMinimum;
      k = 10 * k;
      dValue = this.dYIncrement + dValue;
      g.drawString("" + dLabelValue,this.iXBegin - 45,iPixel - iIncrement);
    }
  }

  public void drawPlotData(Graphics g)
  {
    int iPoint;
    int iPlot;
    int iX0, iY0, iX1, iY1;
    boolean boolRaw;

    iPlot = 0;
    iX0 = 0;
    iX1 = 0;
    iY0 = 0;
    iY1 = 0;
    boolRaw = false;
    for (iPlot = 0; iPlot < this.iPlot; iPlot++)
    {
      g.setColor(COLORS[iPlot]);
      boolRaw = false;
      // Series from index 2 up are never drawn, since boolRaw stays false for them.
      switch(iPlot)
      {
        case 0: if (this.iData == _BOTH || this.iData == _RAW)
                {
                  boolRaw = true;
                }
                break;
        case 1: if (this.iData == _BOTH || this.iData == _AVERAGE)
                {
                  boolRaw = true;
                }
                break;
      }
      if (boolRaw == true)
      {
        // Segments join consecutive rows, so fewer than two rows draws nothing.
        for (iPoint = 1; iPoint < this.iRows; iPoint++)
        {
          iX0 = this.iX[iPoint - 1][iPlot];
          iX1 = this.iX[iPoint][iPlot];
          iY0 = this.iY[iPoint - 1][iPlot];
          iY1 = this.iY[iPoint][iPlot];
          // A segment is drawn only when both ends lie inside the rectangle, with no clipping, so
          // one point out of range leaves a gap of two segments.
          if (iX0 >= this.iXBegin && iX0 <= this.iXBegin + this.iWidth &&
              iY0 >= this.iYBegin && iY0 <= this.iYBegin + this.iHeight &&
              iX1 >= this.iXBegin && iX1 <= this.iXBegin + this.iWidth &&
              iY1 >= this.iYBegin && iY1 <= this.iYBegin + this.iHeight)
          {
            g.drawLine(iX0,iY0,iX1,iY1);
          }
        }
      }
    }
    return;
  }

  public void draw(Graphics g)
  {
    // Data is drawn last so the lines sit over the grid.
    drawTitles(g);
    drawLabels(g);
    drawGrid(g);
    g.setColor(Color.black);
    drawPlotData(g);
  }

  @Override
  public void paint(Graphics g)
  {
    draw(g);
  }

}
