/*
 * Builds filtered copies of a seisStruct time series. Each method returns a new seisStruct whose
 * header fields and timestamps are copied from the input and whose data array holds the filtered
 * samples, or null when the input is null. One form subtracts two psiMath.movingAverage results,
 * one subtracts a sine wave of given amplitude with a twelve-hour period counted from a start
 * time, and one runs a scalar Kalman filter over the samples. The input is only read, never
 * written.
 */
package psi;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import psi.math.psiMath;

import seismic.seisStruct;

public class psiUtility {

	/**
	 * Passed as the second argument of psiMath.movingAverage; its meaning is set there.
	 */
	public static final int _PULSE = 0;
	
	/**
	 * Result sample i is the 10-window result minus the 100-window result of psiMath.movingAverage
	 * at the same index.
	 */
	public static seisStruct removeLunarCycle(seisStruct stInput){
		    seisStruct stShort = null;
		    seisStruct stLong = null;
		    seisStruct stOutput= null;

		    if(stInput != null){
		      
		    	stShort = psiMath.movingAverage(stInput, _PULSE, 10);

		    	stLong = psiMath.movingAverage(stInput, _PULSE, 100);
		    	
		      stOutput = new seisStruct();
		      
		      stOutput.network = new String(stInput.network);
		      stOutput.station = new String(stInput.station);
		      stOutput.location = new String(stInput.location);
		      stOutput.channel = new String(stInput.channel);
		      stOutput.tsStart = new java.sql.Timestamp(stInput.tsStart.getTime());
		      stOutput.tsEnd = new java.sql.Timestamp(stInput.tsEnd.getTime());
		      // Copied from the input, not recomputed, so these bounds describe the unfiltered
		      // samples.
		      stOutput.dMaximum = stInput.dMaximum;
		      stOutput.dMinimum = stInput.dMinimum;
		      stOutput.iRows = stInput.iRows;

		      stOutput.ts = new java.sql.Timestamp[stOutput.iRows];
		      stOutput.data = new double[stOutput.iRows];
		      
		      for(int i = 0; i < stInput.iRows; i++){
		        stOutput.ts[i] = new java.sql.Timestamp(stInput.ts[i].getTime());
		      }

		      for(int i = 0; i < stInput.iRows; i++){
		        // Needs both averaged series to hold at least iRows samples.
		        stOutput.data[i] = stShort.data[i] - stLong.data[i];
		      }

		    }
		    
		    return stOutput;
		  }
	  
	/**
	 * Subtracts dAmp times the sine of pi times the hours elapsed since sStart, divided by six,
	 * from every sample. sStart must be non-null, and an empty sStart yields null.
	 */
	public static seisStruct removeLunarCycle(seisStruct stInput, double dAmp, String sStart){
	    seisStruct stOutput = null;
	    // The six fraction digits that sStart carries are cut to milliseconds before parsing.
	    SimpleDateFormat dateFormatSHORT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	    
	    double dTemp = 0;
	    long ddNull = 0;
	    long ddTemp = 0;
	    // One hour in milliseconds, 3,600,000, so elapsed time is measured in hours.
	    long tHr = 60L * 60L * 1000L;
	    double dPi = 3.141592653589793;
	    double dPeriod = 6.0;
	    long ddInterval = 0;
	    
	    if(stInput != null && sStart.length() > 0){
	    	
	    	try {
			    // The pattern keeps the dot and the first three fraction digits and drops the
			    // rest, so ".123456" becomes ".123".
			    ddNull = dateFormatSHORT.parse(sStart.replaceFirst("(\\.\\d{3})\\d*$", "$1")).getTime();
			} catch (ParseException e1) {
				// On a parse failure ddNull stays 0, so the phase is counted from the Java epoch
				// instead.
				e1.printStackTrace();
			}
		      
		      stOutput = new seisStruct();
		      
		      stOutput.network = new String(stInput.network);
		      stOutput.station = new String(stInput.station);
		      stOutput.location = new String(stInput.location);
		      stOutput.channel = new String(stInput.channel);
		      stOutput.tsStart = new java.sql.Timestamp(stInput.tsStart.getTime());
		      stOutput.tsEnd = new java.sql.Timestamp(stInput.tsEnd.getTime());
		      stOutput.dMaximum = stInput.dMaximum;
		      stOutput.dMinimum = stInput.dMinimum;
		      stOutput.iRows = stInput.iRows;

		      stOutput.ts = new java.sql.Timestamp[stOutput.iRows];
		      stOutput.data = new double[stOutput.iRows];
		      
		      for(int i = 0; i < stInput.iRows; i++){
		        stOutput.ts[i] = new java.sql.Timestamp(stInput.ts[i].getTime());

		        ddTemp = stOutput.ts[i].getTime();
		        ddInterval = (ddTemp - ddNull);
		        dTemp = (double)ddInterval / (double)tHr;
		        // With dPeriod 6 the sine repeats every 12 hours: at 3 hours it is sin(pi/2) = 1
		        // and dAmp is subtracted in full, and at 6 hours it is sin(pi) = 0.
		        dTemp = dAmp * Math.sin((dPi * dTemp / dPeriod));
		        
		        stOutput.data[i] = stInput.data[i] - dTemp;
		      }

	    }
	    
	    return stOutput;
	}
	
	/**
	 * One-dimensional Kalman filter: dK is the starting estimate, dP its starting variance, dQ the
	 * process noise added at each step and dR the measurement noise; each output sample is the
	 * estimate after taking in that input sample.
	 */
	public static seisStruct kalman(seisStruct stInput, double dQ, double dR, double dP, double dK){
		
	    seisStruct stOutput = null;
	    
	    double dX0;
	    double dP0;
	    double dG;
	    double dY;
	    
	    // Kalman filter
	    
	    if(stInput != null){
	    	dX0 = dK;
	    	dP0 = dP;

		      stOutput = new seisStruct();
		      
		      stOutput.network = new String(stInput.network);
		      stOutput.station = new String(stInput.station);
		      stOutput.location = new String(stInput.location);
		      stOutput.channel = new String(stInput.channel);
		      stOutput.tsStart = new java.sql.Timestamp(stInput.tsStart.getTime());
		      stOutput.tsEnd = new java.sql.Timestamp(stInput.tsEnd.getTime());
		      stOutput.dMaximum = stInput.dMaximum;
		      stOutput.dMinimum = stInput.dMinimum;
		      stOutput.iRows = stInput.iRows;

		      stOutput.ts = new java.sql.Timestamp[stOutput.iRows];
		      stOutput.data = new double[stOutput.iRows];

		      for(int i = 0; i < stInput.iRows; i++){
			      stOutput.ts[i] = new java.sql.Timestamp(stInput.ts[i].getTime());

		    	    // Predicted variance, the previous variance plus process noise.
		    	    dY = dP0 + dQ;
		    	    
		    	    // Gain between 0 and 1 for non-negative variances; with dY = 1 and dR = 1 it
		    	    // is 0.5, so the estimate moves halfway toward the sample.
		    	    dG = dY / (dY + dR);

		    	    dX0 = dX0 + (dG * (stInput.data[i] - dX0));
		    	    
		    	    // Variance after the update; in the same example (1 - 0.5) * 1 = 0.5, so later
		    	    // gains shrink unless dQ keeps adding variance.
		    	    dP0 = (1.0 - dG) * dY;
		    	    
		    	    stOutput.data[i] = dX0;
		      }
	    }
		    
	    return stOutput;
	}
	  
	  
}
