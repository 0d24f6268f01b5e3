/*
 * Draws seismic and pressure readings as vertical strips against a shared time axis that runs down
 * the canvas. setPlotWidth lays out a 100-pixel time column and then one column per selected
 * entry, taking each width from the seisTracksStruct tables. setPlotHeight turns the time span
 * into pixels at 100 pixels per scale step. Five seisPlotTrack objects, one per plot kind, get
 * data, limits and scale through setData, setLimits and setScale, and each of these calls
 * repaints. paint draws the titles and the labelled time column, then has the track for each
 * selected kind draw itself into its column, and getImage reuses that painting to fill an
 * off-screen image.
 */
package seismic.plot;

import cmn.cmnString;
import cmn.cmnStruct;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.sql.Timestamp;
import java.util.Observable;

import javax.swing.JTextField;

import seismic.seisStruct;
import seismic.seisTracksStruct;

public class seisPlot extends Canvas implements MouseListener,MouseMotionListener
{


   /**
    * Plot kinds, which pick one of the five seisPlotTrack fields in setData, setLimits and draw;
    * draw compares entries of the selection array with these values, so selection ids 0 to 4 map
    * to these kinds and any other id draws nothing.
    */
   private static final int _SEISMIC = 0;
   private static final int _SEISMIC_AVG = 1;
   private static final int _SEISMIC_MAG = 2;
   private static final int _PRESSURE_TEST = 3;
   private static final int _PRESSURE_AVG = 4;

   /**
    * Column indexes into a row of seisTracksStruct.TRACK; setPlotWidth reads only _TYPE.
    */
   public static final int _SOURCE = 1; 
   public static final int _TYPE = 2; 
   public static final int _DESCRIPTION = 3; 
   public static final int _STATUS = 4; 

   private cmnStruct stCMN = null;

   private Observable notifier = null;    // Centralized event notification
   private Timestamp tsStart = null;
   private Timestamp tsEnd = null;
   private int iScale = -1;
   private int[] iSelected = null;

   private Cursor normalCursor = null;
   private Cursor mouseCursor = null;

   /**
    * Parallel to iSelected and filled by setPlotWidth: the x offset and pixel width of each
    * selected column.
    */
   private int[] iStart = null;
   private int[] iWide = null;
   private int iButtons = 0;

   private javax.swing.JTextField txtTime = null;

   private seisStruct st = null;
   private seisStruct stAvg = null;
   private seisStruct stMag = null;
   private seisStruct stPSI = null;
   private seisStruct stPSIAvg = null;

   private seisPlotTrack pSeismic = null;
   private seisPlotTrack pSeisAvg = null;
   private seisPlotTrack pSeisMag = null;
   private seisPlotTrack pSeisPSI = null;
   private seisPlotTrack pSeisPSIAvg = null;

   private String sTitle1 = "";
   private String sTitle2 = "";

   private int iWidth = 650;
   private int iHeight = 100;
   /**
    * Pixel height of the time axis below the title band; iHeight adds PLOT_TITLES to it.
    */
   private int iLogHeight = 100;
   /**
    * Pixels between labelled time lines; drawTime maps each such step to dIncrementTime
    * milliseconds.
    */
   private int iIncrementY = 100;
   private double dIncrementTime = 0.0;
   private int iStartTimeLabel = 10;

   private int iXBegin = 0;
   private int iXEnd = 0;
   private int iYBegin = 0;
   private int iYEnd = 0;

   /**
    * PLOT_TITLES is the height of the band above the time axis, TIME_TRACK the width of the time
    * column, LABELSTART the y of the divider under the column header.
    */
   public static final int PLOT_TITLES = 100;
   public static final int TIME_TRACK = 100;
   public static final int LABELSTART = 25;


   /**
    * The end time is passed before the start because setPlotHeight treats its second argument as
    * the later time, so tsStart ends up as s_tsStart; the tracks get the times in the caller's
    * order.
    */
   public seisPlot( cmnStruct s, 
       Timestamp s_tsStart, Timestamp s_tsEnd, 
       int s_iScale, int i_iSelected[] )
   {
      stCMN = s;
      setPlotWidth( i_iSelected );
      setPlotHeight( s_iScale, s_tsEnd, s_tsStart );

      pSeismic = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisAvg = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisMag = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisPSI = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisPSIAvg = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );

      this.addMouseListener(this);  // For mouse events on the plot
      this.addMouseMotionListener(this);  // For mouse motion on the plot

      setBackground( java.awt.Color.white );
   }

   /**
    * Same as the first constructor, but it also keeps the two cursors it is given.
    */
   public seisPlot( cmnStruct s, 
       Timestamp s_tsStart, Timestamp s_tsEnd, 
       int s_iScale, int i_iSelected[],
       Cursor xNormalCursor, Cursor xMouseCursor )
   {
      stCMN = s;
      normalCursor = xNormalCursor;
      mouseCursor = xMouseCursor;

      setPlotWidth( i_iSelected );
      setPlotHeight( s_iScale, s_tsEnd, s_tsStart );

      pSeismic = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisAvg = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisMag = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisPSI = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );
      pSeisPSIAvg = new seisPlotTrack( s_tsStart, s_tsEnd, s_iScale );

      this.addMouseListener(this);  // For mouse events on the plot
      this.addMouseMotionListener(this);  // For mouse motion on the plot

      setBackground( java.awt.Color.white );
   }

   /**
    * Drops all references and closes each track. Later painting would dereference the nulled
    * selection and track fields, so call this only once the canvas will not be drawn again.
    */
   public void close()
   {
      stCMN = null;

      notifier = null;
      tsStart = null;
      tsEnd = null;
      iSelected = null;

      normalCursor = null;
      mouseCursor = null;

      iStart = null;
      iWide = null;

      txtTime = null;

      st = null;
      stAvg = null;
      stMag = null;
      stPSI = null;
      stPSIAvg = null;

      if ( pSeismic != null ) pSeismic.close(); pSeismic = null; 
      if ( pSeisAvg != null ) pSeisAvg.close(); pSeisAvg = null; 
      if ( pSeisMag != null ) pSeisMag.close(); pSeisMag = null; 
      if ( pSeisPSI != null ) pSeisPSI.close(); pSeisPSI = null; 
      if ( pSeisPSIAvg != null ) pSeisPSIAvg.close(); pSeisPSIAvg = null; 
   }


   public void refresh()
   {
      this.repaint();
   }

   public int getPlotWidth()
   {
      return iWidth;
   }

   public int getPlotHeight()
   {
      return iHeight;
   }


   /**
     * Paints the plot into an image the size of the canvas and returns it.
     */
   public BufferedImage getImage()
   { 
      BufferedImage img = null; // Image accessed by the caller 
      // Uses the laid-out canvas size, not getPlotWidth or getPlotHeight; BufferedImage throws for
      // a zero width or height, so the canvas must be sized before this is called.
      int w = this.getWidth();  
      int h = this.getHeight();

      img = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
      Graphics2D g2D = img.createGraphics();

      // draw clears only iWidth by iHeight, so the whole image is whitened first to cover any
      // larger canvas area.
      g2D.setColor(java.awt.Color.white );
      g2D.fillRect( 0,0,w,h ); // clear the image background
      paint( g2D );    
      g2D.dispose();

      return img;
   }


   public void setObservable( Observable xNotifier )
   {
      notifier = xNotifier;
   }
   
   /**
    * Recomputes the column layout and repaints; the height is unchanged.
    */
   public void setSelected( int s_iSelected[] )
   {
      setPlotWidth( s_iSelected );
      repaint();
   }
   public void setTextfield( javax.swing.JTextField s_txtTime )
   {
      txtTime = s_txtTime;
   }

   /**
    * Builds the column layout. For example, a selection of two entries whose TYPE widths are 150
    * and 100 gives iStart {100, 250}, iWide {150, 100} and iWidth 350. It does not repaint.
    */
   public void setPlotWidth( int s_iSelected[] )
   {
      int iWidePixel = 0;
      int iTest = 0;
      int iButton = 0;

      iWidth = TIME_TRACK;  // Time Track Width
      iSelected = s_iSelected;

      iButtons = 0;
      if ( iSelected != null ) iButtons = iSelected.length;

      if ( iButtons > 0 )
      {
         iStart = new int[iButtons];
         iWide = new int[iButtons];

         for ( iButton = 0; iButton < iButtons; iButton++ )
         {
            iWidePixel = 0;

            // Scans the three TYPE rows and, if several match, keeps the last one. A -1 entry, or
            // a type found in none of the rows, gets width 0 and so takes up no space.
            for ( iTest = 0; iTest < 3; iTest++ )
            {
               if ( iSelected[iButton] != -1 ) 
               {
                  if ( seisTracksStruct.TRACK[iSelected[iButton]][_TYPE].equals( seisTracksStruct.TYPE[iTest][0] ) )
                  {
                     iWidePixel = cmnString.stringToInt( seisTracksStruct.TYPE[iTest][2] );
                  }
               }
            }

            iStart[iButton] = iWidth;
            iWide[iButton] = iWidePixel;
            iWidth += iWidePixel;
         }
      }
   }

   /**
    * The second argument is read as the later time and the third as the earlier: tsStart comes
    * from s_tsEnd. SCALE holds milliseconds per 100 pixels, so a span of 3 scale steps gives
    * iLogHeight 300 and iHeight 400, while 2.5 steps truncates to 250. A negative span gives a
    * negative height.
    */
   public void setPlotHeight( int s_iScale, Timestamp s_tsStart, Timestamp s_tsEnd )
   {
      tsStart = new Timestamp( s_tsEnd.getTime() );
      tsEnd = new Timestamp( s_tsStart.getTime() );

      iScale = s_iScale;

      long lStartTime = s_tsEnd.getTime();
      long lEndTime = s_tsStart.getTime();
      long lDelta = lEndTime - lStartTime;
      iLogHeight = (int) ( 100.0 * lDelta / seisTracksStruct.SCALE[s_iScale] );
      iHeight = PLOT_TITLES + iLogHeight;

      dIncrementTime = seisTracksStruct.SCALE[s_iScale];
   }

   /**
    * Recomputes this canvas's height and time step, then forwards the same arguments, in the order
    * received, to every track before repainting. Column widths are left as they are.
    */
   public void setScale( int s_iScale, Timestamp s_tsStart, Timestamp s_tsEnd )
   {
      setPlotHeight( s_iScale, s_tsStart, s_tsEnd );

      if ( pSeismic != null ) pSeismic.setPlotHeight( s_iScale, s_tsStart, s_tsEnd );
      if ( pSeisAvg != null ) pSeisAvg.setPlotHeight( s_iScale, s_tsStart, s_tsEnd );
      if ( pSeisMag != null ) pSeisMag.setPlotHeight( s_iScale, s_tsStart, s_tsEnd );
      if ( pSeisPSI != null ) pSeisPSI.setPlotHeight( s_iScale, s_tsStart, s_tsEnd );
      if ( pSeisPSIAvg != null ) pSeisPSIAvg.setPlotHeight( s_iScale, s_tsStart, s_tsEnd );

      repaint();
   }
   public void setTitles( String s1, String s2 )
   {
      // new String throws NullPointerException on a null title.
      sTitle1 = new String( s1 );
      sTitle2 = new String( s2 );
      repaint();
   }

   /**
    * An iPlot outside the five kind constants changes nothing, but the canvas still repaints.
    */
   public void setLimits( int iPlot, double s_dLower, double s_dUpper )
   {
      switch ( iPlot )
      {
         case _SEISMIC: 
         {
            if ( pSeismic != null ) pSeismic.setLimits( s_dLower, s_dUpper ); 
            break;
         }
         case _SEISMIC_AVG: 
         {
            if ( pSeisAvg != null ) pSeisAvg.setLimits( s_dLower, s_dUpper ); 
            break;
         }
         case _SEISMIC_MAG: 
         {
            if ( pSeisMag != null ) pSeisMag.setLimits( s_dLower, s_dUpper ); 
            break;
         }
         case _PRESSURE_TEST: 
         {
            if ( pSeisPSI != null ) pSeisPSI.setLimits( s_dLower, s_dUpper ); 
            break;
         }
         case _PRESSURE_AVG: 
         {
            if ( pSeisPSIAvg != null ) pSeisPSIAvg.setLimits( s_dLower, s_dUpper ); 
            break;
         }
      }

      repaint();
   }

   /**
    * Keeps a reference to the data in the matching field and hands it to that kind's track; an
    * unknown iPlot only repaints.
    */
   public void setData( int iPlot, seisStruct stData )
   {
      switch( iPlot )
      {
         case _SEISMIC: 
         {
            st = stData; 
            if ( pSeismic != null ) pSeismic.setData( st );
            break;
         }
         case _SEISMIC_AVG: 
         {
            stAvg = stData; 
            if ( pSeisAvg != null ) pSeisAvg.setData( stAvg ); 
            break;
         }
         case _SEISMIC_MAG: 
         {
            stMag = stData; 
            if ( pSeisMag != null ) pSeisMag.setData( stMag );
            break;
         }
         case _PRESSURE_TEST: 
         {
            stPSI = stData; 
            if ( pSeisPSI != null ) pSeisPSI.setData( stPSI );
            break;
         }
         case _PRESSURE_AVG: 
         {
            stPSIAvg = stData; 
            if ( pSeisPSIAvg != null ) pSeisPSIAvg.setData( stPSIAvg );
            break;
         }
      }
      repaint();
   }
   public double computeMouseDepth( int iMouseY )
   {
      double dRet = 0.0;

      return dRet;
   }

   public void mouseMoved(MouseEvent me) 
   {
      int x = me.getX();
      int y = me.getY();
      double dDepth = 0.0;

      // Only positions below the title band are passed to computeMouseDepth.
      if ( y > PLOT_TITLES ) dDepth = computeMouseDepth( y );
   }
   public void mouseEntered(MouseEvent me) 
   {
   }       
   public void mouseExited(MouseEvent me) 
   { 
   }        
   /**
    * Records where the press happened and resets the end coordinates to 0.
    */
   public void mousePressed(MouseEvent me) 
   { 
      iXBegin = me.getX();
      iXEnd = 0;

      iYBegin = me.getY();
      iYEnd = 0;
   }      
   public void mouseDragged(MouseEvent me){ }     
   public void mouseReleased(MouseEvent me){ }
   public void mouseClicked(MouseEvent me) 
   { 
      int x = me.getX();
      int y = me.getY();
   }      



   public void drawTitles( Graphics g )
   {
      Font font = new Font( "Serif", Font.BOLD, 12 );
      FontMetrics metrics = g.getFontMetrics( font );
      g.setFont( font );

      g.setColor( Color.black );

      // Titles go at x 70 on baselines 10 and 24, inside the PLOT_TITLES band.
      g.drawString( sTitle1, 70, 10 );
      g.drawString( sTitle2, 70, 24 );
   }



   public void drawTime( Graphics g )
   {
      int iYPlot = 0;

      int iXTrack = 0;
      int iYTrack = PLOT_TITLES;
      int iWidthTrack = TIME_TRACK;
      int iY = 0;
      int iMinor = 0;
      int iMinorStep = 0;
      int iYMinor = 0;

      long lIncrement = 0;
      long lStartTime = 0;

      java.sql.Timestamp ts = null;
      String s = "";

      String sPattern = "[ ]+";
      String[] sStrings = null;
      String sMonthDayYear = "";
      String sTime = "";

      Font font = new Font( "Serif", Font.BOLD, 12 );
      FontMetrics metrics = g.getFontMetrics( font );
      g.setFont( font );

      g.setColor( Color.black );

      // Every label's time is an offset from tsStart, so setPlotHeight must have run first.
      lStartTime = tsStart.getTime();

      sStrings = new String( tsStart.toString() ).split( sPattern );

      if ( sStrings.length > 0 ) sMonthDayYear = new String( sStrings[0].trim() );

      // Draws a labelled line every iIncrementY pixels, including one at iLogHeight when it is a
      // multiple of 100. For example, with iLogHeight 250 the labelled lines fall at iY 0, 100 and
      // 200 (canvas y 100, 200 and 300), for tsStart plus 0, 1 and 2 scale steps.
      for ( iY = 0; iY <= iLogHeight; iY += iIncrementY )
      {
         // Calculate Time for Label
         lIncrement = (long) ( iY * dIncrementTime / iIncrementY );

         ts = new java.sql.Timestamp( lStartTime + lIncrement );

         sStrings = new String( ts.toString() ).split( sPattern );

         // Timestamp.toString puts the date and the time of day on either side of a single space,
         // so index 1 is the time with its fractional seconds.
         if ( sStrings.length > 0 ) sTime = new String( sStrings[1].trim() );

         iYPlot = iYTrack + iY;

         // Minor grid lines between the labeled lines
         iMinorStep = iIncrementY / 5;
         // Five light lines, 20 pixels apart, starting at the labelled line. The first of them is
         // then overdrawn in black, and any that would fall at or past iHeight are skipped, so
         // with iHeight 350 the last minor line is at y 340.
         for ( iMinor = 0; iMinor < 5; iMinor++ )
         {
            iYMinor = iY + iMinor * iMinorStep + iYTrack;
            if ( ( iYMinor >= PLOT_TITLES ) && ( iYMinor < iHeight ) )
            {
               g.setColor( Color.lightGray );
               g.drawLine( iXTrack, iYMinor, iXTrack + iWidthTrack, iYMinor );
            }
         }

         g.setColor( Color.black );

         g.drawLine( iXTrack, iYPlot, iXTrack + iWidthTrack, iYPlot );

         // Label Big Incremental Lines along Y-Axis
         s = "" + sTime;
         // The label's baseline sits on its line, so the text is drawn just above it.
         g.drawString( s, iStartTimeLabel, iYPlot );
      }

      // Draws the top border of the axis again, so it appears even when a negative iLogHeight
      // stops the loop from running.
      iYPlot = iYTrack;
      g.drawLine( iXTrack, iYPlot, iXTrack + iWidthTrack, iYPlot );
   }


   public void drawTrackLabels( Graphics g )
   {
      int iXPlot = 0;

      int iWidthTrack = TIME_TRACK;

      String sDescription = "";


      g.setColor( Color.black );

      Font font = new Font( "Serif", Font.BOLD, 12 );
      FontMetrics metrics = g.getFontMetrics( font );
      g.setFont( font );

      int iLengthString = sDescription.length();                                    
      // sDescription is empty, so this draws nothing. The x offset centres the text on iWidth on
      // the assumption of about 8 pixels per character.
      g.drawString( sDescription, ( iWidth / 2 ) - ( iLengthString * 4 ), 14 );

      g.drawLine( iXPlot, LABELSTART, iWidthTrack, LABELSTART );

      g.setColor( Color.black );

      // Column header for the time track, drawn just below the LABELSTART divider.
      g.drawString( "Time (UTC)", iStartTimeLabel , 10 + LABELSTART ); 
   }



   /**
    * Paints the layout in order: background, titles, header, time axis, then the columns. Only the
    * iWidth by iHeight area is cleared.
    */
   public void draw( Graphics g )
   { 

      int iYPlot = PLOT_TITLES;

      int iYTrack = PLOT_TITLES;


      int iTrack = 0;


      g.setColor( Color.white );
      g.fillRect( 0, 0, iWidth, iHeight );

      drawTitles( g );

      {
         drawTrackLabels( g );
         drawTime( g );

         // Relies on iStart and iWide being parallel to iSelected, as setPlotWidth leaves them.
         // The selection value is both the TRACK row used for the width and the kind that picks
         // the track object here.
         for ( iTrack = 0; iTrack < iButtons; iTrack++ )
         {

            if ( iSelected[iTrack] != -1 )
            {
               switch( iSelected[iTrack] )
               {
                  case _SEISMIC: 
                  {
                     pSeismic.draw( g, iSelected[iTrack], iStart[iTrack], iWide[iTrack] );
                     break;
                  }
                  case _SEISMIC_AVG: 
                  {
                     pSeisAvg.draw( g, iSelected[iTrack], iStart[iTrack], iWide[iTrack] );
                     break;
                  }
                  case _SEISMIC_MAG: 
                  {
                     pSeisMag.draw( g, iSelected[iTrack], iStart[iTrack], iWide[iTrack] );
                     break;
                  }
                  case _PRESSURE_TEST: 
                  {
                     pSeisPSI.draw( g, iSelected[iTrack], iStart[iTrack], iWide[iTrack] );
                     break;
                  }
                  case _PRESSURE_AVG: 
                  {
                     pSeisPSIAvg.draw( g, iSelected[iTrack], iStart[iTrack], iWide[iTrack] );
                     break;
                  }
               }
            }
         }
      }       
   }

   /**
    * AWT calls this to paint the canvas, and getImage calls it for off-screen rendering; both go
    * through the same draw.
    */
   public void paint( Graphics g ) 
   { 
      draw( g );
   }

};
