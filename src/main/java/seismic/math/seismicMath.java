/*
 * Signal-processing helpers for seisStruct traces: envelopes, moving averages, a windowed
 * convolution, a scalar Kalman filter and log-spaced Fourier transforms. Each method is static and
 * shares no state. Those that return a trace build a new seisStruct that copies network, station,
 * location, channel and the start and end times, then fill fresh timestamp and value arrays,
 * leaving the source unchanged. frequencySpace turns a time window into rows of frequency,
 * magnitude and phase; difference compares two such tables and timeSpace rebuilds a trace from
 * one. Several methods take the sampling interval from the gap between the first two timestamps,
 * so they expect at least two evenly spaced rows.
 */
package seismic.math;

import java.sql.Timestamp;

import seismic.seisStruct;

//-----------------------------------------------------------------------------

public class seismicMath {
    //  Constants
    public static final int _NONE = -1;
    /**
     * _PULSE, _SQR and _SQR_2 are the iType values that the switch in movingAverage(seisStruct,
     * int, int) handles.
     */
    public static final int _PULSE = 0;
    public static final int _SQR = 1;
    public static final int _SQR_2 = 2;
    public static final int _WAVE = 3;
    public static final int _KALMAN = 4;
      
//-----------------------------------------------------------------------------

public static seisStruct envelope(seisStruct data) {
    seisStruct temp = null;
    int i, k;
    int iRate;
    double dMinMax;
    double d1T, d2T;
    Timestamp[] tsData = null;
    double[] dData = null;
    Timestamp[] tsMax = null;
    double[] dMax = null;
    
    if (data != null) {
      temp = new seisStruct();
      temp.network = new String(data.network);
      temp.station = new String(data.station);
      temp.location = new String(data.location);
      temp.channel = new String(data.channel);
      
      temp.tsStart = new Timestamp(data.tsStart.getTime());
      temp.tsEnd = new Timestamp(data.tsEnd.getTime());
      temp.dMaximum = data.dMaximum;
      temp.dMinimum = data.dMinimum;
      
      //  Now copy data
      k = data.iRows;
      tsData = new Timestamp[k];
      dData = new double[k];
      for (i=0; i<k; i++) {
        tsData[i] = new Timestamp(data.ts[i].getTime());
        // The midpoint comes from the source's stored bounds, not from the samples: with dMinimum
        // -4 and dMaximum 10 the midpoint is 3, so a sample of 1 becomes |1-3| = 2.
        dMinMax = (temp.dMaximum + temp.dMinimum) / 2.0;
        dData[i] = Math.abs(data.data[i] - dMinMax);
      }
        
      //  Now run the data.
      k = data.iRows;
      tsMax = new Timestamp[k];
      dMax = new double[k];
      iRate = 0;
      // i runs from 1 to k-2 because each test needs a neighbour on both sides, so the first and
      // last samples are never peaks; fewer than three rows gives an empty result.
      for (i=1; i<k-1; i++) {
        d2T = dData[i+1] - dData[i];
        d1T = dData[i] - dData[i-1];
        // A point is a peak when the rise into it is zero or positive and the step after it is
        // negative, so a flat top counts once, at its right end: for 1,3,3,2 only index 2
        // qualifies.
        if ((d1T >= 0.0)&& (d2T < 0.0)) {
            tsMax[iRate] = new Timestamp(tsData[i].getTime());
            dMax[iRate] = dData[i];
            dMinMax = dData[i];
            iRate++;
        }
      }
      // The output is trimmed to the iRate peaks found; tsMax and dMax were sized for the worst
      // case of k.
      temp.iRows = iRate;
      temp.ts = new Timestamp[iRate];
      temp.data = new double[iRate];
      for (i=0; i<iRate; i++) {
        temp.ts[i] = new Timestamp(tsMax[i].getTime());
        temp.data[i] = dMax[i];
      }
    }
    
    //  Now find the max and min
    if (temp == null) {return temp;}
    // With no peaks this loop does not run, so the source's dMinimum and dMaximum are kept and
    // only widened below.
    for (i=0; i<temp.iRows; i++) {
      if (i == 0) {
          temp.dMinimum = temp.data[i];
          temp.dMaximum = temp.data[i];
      }
      if (temp.data[i]<temp.dMinimum) {temp.dMinimum = temp.data[i];}
      if (temp.data[i]>temp.dMaximum) {temp.dMaximum = temp.data[i];}
    }
    // The cast truncates toward zero before widening by one: 2.7 becomes 1, 7.2 becomes 8, and
    // -2.7 becomes -3.
    temp.dMinimum = ((int)temp.dMinimum)-1;
    temp.dMaximum = ((int)temp.dMaximum)+1;
    
    return temp;
}
    
//-----------------------------------------------------------------------------

public static seisStruct movingAverage(seisStruct data, int iWindow, double[] dSr) {
    seisStruct temp = null;
    int i, n, k;
    double dAvg;
    
    if (data != null) {
      temp = new seisStruct();
      temp.network = new String(data.network);
      temp.station = new String(data.station);
      temp.location = new String(data.location);
      temp.channel = new String(data.channel);
      
      temp.tsStart = new Timestamp(data.tsStart.getTime());
      temp.tsEnd = new Timestamp(data.tsEnd.getTime());
      temp.dMaximum = data.dMaximum;
      temp.dMinimum = data.dMinimum;
      temp.iRows = data.iRows;
      
      k = temp.iRows;
      temp.ts = new Timestamp[k];
      temp.data = new double[k];
       
      for(i=0; i<data.iRows; i++) {
        temp.ts[i] = new Timestamp(data.ts[i].getTime());
      }
      
      for(i=0; i<data.iRows; i++) {
        k = 0;
        dAvg = 0.0;
        
        // For iWindow 5, n runs -2..2 and dd runs 0..4. For iWindow 4, n also runs -2..2, but dd =
        // 4 fails dd<iWindow, so the window is effectively n = -2..1.
        for(n=-iWindow/2; n<(1+iWindow/2); n++){
          int ii = i+n;
          int dd = n+iWindow/2;
          // k counts only the terms that were used, so windows at the edges are averaged over
          // fewer weights.
          if ((ii>=0)&&(ii<data.iRows)&&(dd<iWindow)&&(dd>=0)) {
            dAvg += data.data[ii]*dSr[dd];
            k++;
          }
        }
        // If no term qualifies (for example iWindow of 0 or less), k is 0 and the result is NaN or
        // Infinity.
        temp.data[i] =  dAvg / k;
      }
    }
        
    //  Now find the max and min
    if (temp == null) {return temp;}
    for (i=0; i<temp.iRows; i++) {
        if (i == 0) {
            temp.dMinimum = temp.data[i];
            temp.dMaximum = temp.data[i];
        }
        if (temp.data[i]<temp.dMinimum) {
            temp.dMinimum = temp.data[i];
        }
        if (temp.data[i]>temp.dMaximum) {
            temp.dMaximum = temp.data[i];
        }
    }
    // The bounds are truncated toward zero but not widened, so a peak of 3.9 gives a dMaximum of
    // 3.
    temp.dMinimum = ((int)temp.dMinimum);
    temp.dMaximum = ((int)temp.dMaximum);
    
    return temp;
}

//-----------------------------------------------------------------------------

public static double[] loadData(int from, int to, double min, double max, seisStruct data) {
  double[] dData = null;
  double[] dRange = null;
  double dMinRange, dMaxRange;
  int i;
  int k;
  
  if (data != null) {
    k = to-from+1;
    dData = new double[k];
    
    k = 0;
    // Both limits start at 0, so the scaling range always includes zero: samples 2..6 give a range
    // of 0..6, and with min 0 and max 1 a sample of 3 maps to 0.5.
    dMinRange = 0.0;
    dMaxRange = 0.0;
    for (i=0; i<data.iRows; i++) {
      // Indexes past iRows are skipped. If to runs beyond the trace, the unused tail of dRange
      // stays 0.
      if ((i >= from)&&((i<=to))&&(k<dData.length)) {
          dData[k] = data.data[i];
          if (dData[k]<dMinRange) {dMinRange = dData[k];}
          if (dData[k]>dMaxRange) {dMaxRange = dData[k];}
          k++;
      }
    }
    
    //  Now calculate the normalized data
    dRange = new double[dData.length];
    for (i=0; i<k; i++) {
      // If every copied sample is 0, both limits are 0 and the division yields NaN.
      dRange[i] = min + (max-min) * ((dData[i] - dMinRange) / (dMaxRange - dMinRange));
    }
  }
  
  return dRange;
}

//-----------------------------------------------------------------------------

public static seisStruct movingAverage (seisStruct data, int iType, int iWidth) {
/**
 * This method runs a moving average of type:
 * TYPE:  0 PULSE    Pos from T-w/2 to T+w/2 .. No correction
 * TYPE:  1 SQR      Square wave correction
 * TYPE:  2 SQR2     Two step square wave correction
 * Any other type adds nothing to the sum.
 */
    seisStruct temp = null;
    int i, n, k;
    double dAvg;
    
    if (data != null) {
      temp = new seisStruct();
      temp.network = new String(data.network);
      temp.station = new String(data.station);
      temp.location = new String(data.location);
      temp.channel = new String(data.channel);
      
      temp.tsStart = new Timestamp(data.tsStart.getTime());
      temp.tsEnd = new Timestamp(data.tsEnd.getTime());
      temp.dMaximum = data.dMaximum;
      temp.dMinimum = data.dMinimum;
      temp.iRows = data.iRows;
      
      k = temp.iRows;
      temp.ts = new Timestamp[k];
      temp.data = new double[k];
       
      for(i=0; i<data.iRows; i++) {
        temp.ts[i] = new Timestamp(data.ts[i].getTime());
      }
      
      for(i=0; i<data.iRows; i++) {
        k = 0;
        dAvg = 0.0;
        
        // The window runs from i-iWidth/2 to i+iWidth/2 inclusive, so an odd width of 5 and an
        // even width of 4 both cover five offsets, -2..2.
        for(n=-iWidth/2; n<(1+iWidth/2); n++){
          int ii = i+n;
          //  Calculating the average baseline
          if ((ii>=0)&&(ii<data.iRows)) {
              switch(iType) {
                case _PULSE:  dAvg += data.data[ii]; break;
                // The centre and the left side are subtracted and the right side is added. For
                // iWidth 2 and samples 1, 2, 4 at offsets -1, 0, 1, the sum is -1-2+4 = 1 and the
                // result is 1/3.
                case _SQR:    if (n>0) {
                                dAvg += data.data[ii]; 
                              } else {
                                dAvg -= data.data[ii]; 
                              }
                              break;
                // The window is split into quarters, two square waves. For iWidth 8: n = -4..-2
                // are subtracted, n = -1..0 are added, n = 1..2 are subtracted, and n = 3..4 are
                // added.
                case _SQR_2:  if (n>0) {
                                if (n>iWidth/4) {
                                    dAvg += data.data[ii];
                                } else {
                                    dAvg -= data.data[ii];
                                }
                              } else {
                                if (n>-iWidth/4) {
                                    dAvg += data.data[ii];
                                } else {
                                    dAvg -= data.data[ii];
                                }
                              }
                              break;
              }
              // k counts every in-range sample whatever the type, so an unhandled iType gives 0.
              // If no offset runs (for example a negative iWidth), k is 0 and the result is NaN.
              k++;
          }
        }
        // Near the ends fewer samples are in range, so the sum is divided by a smaller count.
        temp.data[i] =  dAvg / k;
      }
    }
        
    //  Now find the max and min
    if (temp == null) {return temp;}
    for (i=0; i<temp.iRows; i++) {
        if (i == 0) {
            temp.dMinimum = temp.data[i];
            temp.dMaximum = temp.data[i];
        }
        if (temp.data[i]<temp.dMinimum) {
            temp.dMinimum = temp.data[i];
        }
        if (temp.data[i]>temp.dMaximum) {
            temp.dMaximum = temp.data[i];
        }
    }
    // As in the other average, the bounds are truncated toward zero without widening.
    temp.dMinimum = ((int)temp.dMinimum);
    temp.dMaximum = ((int)temp.dMaximum);
    
    return temp;
}

//-----------------------------------------------------------------------------

public static seisStruct convolve(seisStruct data, Timestamp t1, Timestamp t2) {
    seisStruct temp = null;
    double dConvolve[] = null;
    int i, k;
    int iWidth;
    int iStart, iEnd;
    double dMax;
    long lT0, lT1;
    double dDeltaT;
    
    if (data != null) {
      temp = new seisStruct();
      temp.network = new String(data.network);
      temp.station = new String(data.station);
      temp.location = new String(data.location);
      temp.channel = new String(data.channel);
      
      temp.tsStart = new Timestamp(data.tsStart.getTime());
      temp.tsEnd = new Timestamp(data.tsEnd.getTime());
      temp.dMaximum = data.dMaximum;
      temp.dMinimum = data.dMinimum;
      temp.iRows = data.iRows;
      
      k = temp.iRows;
      temp.ts = new Timestamp[k];
      temp.data = new double[k];
       
      for(i=0; i<data.iRows; i++) {
        temp.ts[i] = new Timestamp(data.ts[i].getTime());
        temp.data[i] = 0.0;
      }
      
      //  Now calculate the sampling rate
      lT0 = data.ts[0].getTime();
      lT1 = data.ts[1].getTime();
      dDeltaT = ((double)(lT1-lT0))/1000.0;
      
      //  Now find the window bounds
      iStart = 0;
      iEnd = 0;
      // iStart ends as the last index at or before t1 and iEnd as the last at or before t2. If no
      // timestamp is that early, the index stays 0.
      for (i=0; i<data.iRows; i++) {
          if (data.ts[i].compareTo(t1) <= 0) {
              iStart = i;
          }
          if (data.ts[i].compareTo(t2) <= 0) {
              iEnd = i;
          }
      }
      
      //  Now we have starting and ending points
      iWidth = iEnd-iStart;
      dConvolve = new double[iWidth];
      
      //  Extract the window and its peak value
      k = 0;
      // dMax starts at 0, so a kernel with no positive value leaves dMax at 0 and the division
      // below gives infinite or NaN terms.
      dMax = 0;
      for (i=0; i<data.iRows; i++) {
          if ((i >= iStart)&&((i<iEnd))&&(k<dConvolve.length)) {
              dConvolve[k] = data.data[i];
              if (dMax<dConvolve[k]) {dMax = dConvolve[k];}
              k++;
          }
      }
      
      //  Now run the convolution
      for (i=0; i<data.iRows; i++) {
          double dTemp = 0.0;
          for (k=0; k<iWidth; k++) {
              // The kernel is centred on i: for a width of 4, k = 0..3 reads samples i-2..i+1.
              // Terms that fall outside the trace are skipped.
              int ii = i+k-iWidth/2;
              if ((ii>=0)&&(ii<data.iRows)) {
                  dTemp += data.data[ii]*dConvolve[k]/dMax;
              }
          }
          temp.data[i] = dTemp;
      }
    }
        
    //  Now find the max and min
    if (temp == null) {return temp;}
    for (i=0; i<temp.iRows; i++) {
        if (i == 0) {
            temp.dMinimum = temp.data[i];
            temp.dMaximum = temp.data[i];
        }
        if (temp.data[i]<temp.dMinimum) {
            temp.dMinimum = temp.data[i];
        }
        if (temp.data[i]>temp.dMaximum) {
            temp.dMaximum = temp.data[i];
        }
    }
    // A flat result is given a span of one before truncation, so 2.5 becomes a minimum of 2 and a
    // maximum of 3.
    if (temp.dMinimum == temp.dMaximum) {temp.dMaximum = temp.dMinimum+1.0;}
    temp.dMinimum = ((int)temp.dMinimum);
    temp.dMaximum = ((int)temp.dMaximum);
    
    return temp;
}

//-----------------------------------------------------------------------------

/** 
 * One-dimensional Kalman filter.
 * <p>
 * Runs the data structure through a 1D Kalman filter algorithm.
 * @param data            Data structure to filter
 * @param processNoise    Process noise, the changing factor to look for.
 * @param measureNoise    Measurement noise (varies jitter).
 * @param variance        Estimated error.
 * @param initialEstimate The initial estimate.
 * @return seisStruct A Kalman filtered data structure
 */
    
public static seisStruct kalman(seisStruct data, double processNoise, double measureNoise, double variance, double initialEstimate) {
    seisStruct temp = null;
    double value;
    double prediction;
    double deviance;
    double kalmanGain;
    double delta;
    int i;

    if (data != null) {
      //  Pull the configuration information
      value = initialEstimate;
      deviance = variance;
      
      //  Construct the filtered array
      temp = new seisStruct();
      temp.network = new String(data.network);
      temp.station = new String(data.station);
      temp.location = new String(data.location);
      temp.channel = new String(data.channel);
      
      temp.tsStart = new Timestamp(data.tsStart.getTime());
      temp.tsEnd = new Timestamp(data.tsEnd.getTime());
      // The bounds are copied from the source and not recomputed from the filtered values.
      temp.dMaximum = data.dMaximum;
      temp.dMinimum = data.dMinimum;
      temp.iRows = data.iRows;
      temp.ts = new Timestamp[temp.iRows];
      temp.data = new double[temp.iRows];
       
      for(i=0; i<data.iRows; i++) {
          temp.ts[i] = new Timestamp(data.ts[i].getTime());
          
          // Example: with variance 1, processNoise 0 and measureNoise 1, the first gain is 0.5, so
          // the estimate moves halfway to the reading and deviance drops to 0.5. The next gain is
          // 0.5/1.5, about 0.333.
          prediction = deviance + processNoise;
          kalmanGain = prediction / (prediction + measureNoise);               //K_g = P_hat / (P_hat + R)
          delta = data.data[i] - value;
          value = value + kalmanGain * delta;                //X_hat = X_hat+K_g*(new_reading-X_hat); 
          deviance = (1.0 - kalmanGain) * prediction;                 //P = (1-K_g) * P_hat
          
          temp.data[i] = value;
      }
    }
    
    return temp;
}
  
//-----------------------------------------------------------------------------

/** 
 * 2D vector difference
 * <p>
 * Computes the difference between two vectors
 * @param v1    Vector 1 (Frequency, Magnitude, Angle)
 * @param v2    Vector 2 (Frequency, Magnitude, Angle)
 * @return double[][] Difference vector
 */

public static double[][] difference(double[][] v1, double[][] v2) {
    double vDiff[][] = null;
    double x1, x2, y1, y2;
    
    //  You can only do a difference between arrays of the same length
    if ((v1 != null)&&(v2 != null)&&(v1.length == v2.length)) {
        // Column 0 copies v1's frequency; v2's frequencies are not compared. Every row of both
        // inputs needs at least three columns.
        vDiff = new double[v1.length][3];
        for (int i=0; i<v1.length; i++) {
            for (int k=0; k<3; k++) {
                vDiff[i][k] = 0.0;
                if (k == 0) {
                    vDiff[i][k] = v1[i][k];
                }
            }
        }
        //  Time to do the vector difference operation
        for (int i=0; i<v1.length; i++) {
            // Each magnitude and angle (in radians) is turned into x and y. The difference is then
            // turned back to polar form. Example: magnitude 1 at angle 0 minus magnitude 1 at
            // angle pi/2 gives magnitude about 1.414 and angle -pi/4.
            x1 = v1[i][1]*Math.cos(v1[i][2]);
            x2 = v2[i][1]*Math.cos(v2[i][2]);
            y1 = v1[i][1]*Math.sin(v1[i][2]);
            y2 = v2[i][1]*Math.sin(v2[i][2]);
            vDiff[i][1] = Math.hypot(x1-x2,y1-y2);
            vDiff[i][2] = Math.atan2(y1-y2,x1-x2);
        }
    }
    
    return vDiff;
}

//-----------------------------------------------------------------------------

public static double[][] frequencySpace(seisStruct data, Timestamp t1, Timestamp t2, double dMin, double dMax, int iPoints) {
    double[][] enumerator = null;
    double dTime, dFreq;
    double dAngle;
    int i, k, n;
    long lT0, lT1;
    double dDeltaT;

    if ((data != null)&&(t1 != null)&&(t2 != null)&&(iPoints > 0)) {
      //  Initialize enumeration
      enumerator = new double[iPoints][3];
      for (i=0; i<iPoints; i++){
          for (k=0; k<3; k++) {
              enumerator[i][k] = 0.0;
          }
      }
      
      //  Calculate the log step
      double dlogMin = Math.log(dMin)/Math.log(10.);
      double dlogMax = Math.log(dMax)/Math.log(10.);
      double dlogStep = (dlogMax-dlogMin)/iPoints;
      
      //  Calculate the sampling rate
      if (data.iRows > 1) {
          lT0 = data.ts[0].getTime();
          lT1 = data.ts[1].getTime();
          dDeltaT = ((double)(lT1-lT0))/1000.0;

          //  Find the starting and ending points in the data.ts vector
          int iStart = 0;
          int iEnd = data.iRows;
          // iStart becomes the last index at or before t1, and iEnd the last at or before t2. iEnd
          // is then made exclusive and capped at iRows.
          for (k=0; k<data.iRows; k++) {
              if (data.ts[k].compareTo(t1) == 0) {
                  iStart = k;
              } else if (data.ts[k].compareTo(t1) < 0) {
                  iStart = k;
              }
              if (data.ts[k].compareTo(t2) == 0) {
                  iEnd = k;
              } else if (data.ts[k].compareTo(t2) < 0) {
                  iEnd = k;
              }
          }
          iEnd = iEnd+1;
          if (iEnd > data.iRows) {iEnd = data.iRows;}

          double dWindow = (double)(iEnd-iStart);
          double ddT;
          long l_ddT;
          if ((t1 != null)&&(t2 != null)) {
              l_ddT = t1.getTime();
              lT0 = t1.getTime();
              lT1 = t2.getTime();
              ddT = (((double)lT1) - ((double)lT0)) / 1000.0;
              l_ddT = lT1-lT0;
          }

          //  Do Fourier Transform
          double dCosSum,dSinSum;
          for (k=0; k<iPoints; k++) {
              dFreq = Math.pow(10,dlogMin+k*dlogStep);          //  Set frequency
              dCosSum = 0.0;
              dSinSum = 0.0;

              //  Do sum
              for (n=0; n<data.iRows; n++) {
                  if ((n>=iStart)&&(n<iEnd)) {
                      // Time is counted in samples from the window's middle: a five-sample window
                      // starting at index 10 gives offsets -2..2.
                      dTime = n-iStart-(int)(dWindow/2.0);
                      // The angle in radians is -2*pi*f*t, with t = dTime*dDeltaT seconds. Each
                      // term is also multiplied by dDeltaT, so the sums approximate an integral.
                      dAngle = -2*Math.PI*dFreq*dTime*dDeltaT;
                      dCosSum += data.data[n] * Math.cos(dAngle)*dDeltaT;
                      dSinSum += data.data[n] * Math.sin(dAngle)*dDeltaT;
                  }
              }
              enumerator[k][0] = dFreq;
              // The magnitude is the length of the (cos, sin) sum, and the phase is atan2 of the
              // sine sum over the cosine sum.
              enumerator[k][1] = Math.hypot(dCosSum,dSinSum);
              enumerator[k][2] = Math.atan2(dSinSum,dCosSum);
          }
      }
    }
            
    return enumerator;
}

//-----------------------------------------------------------------------------

public static seisStruct timeSpace(seisStruct data, double[][] enumerator) {
    seisStruct temp = null;
    double dlogMin, dlogMax, dlogStep;
    double dAmp;
    int i, k;
    int iCount = 0;
    long lT0, lT1;
    double dDeltaT;

    if (enumerator != null) {
        iCount = enumerator.length;
    }
    if ((data != null)&&(iCount > 0)) {
      //  Construct the filtered array
      temp = new seisStruct();
      temp.network = new String(data.network);
      temp.station = new String(data.station);
      temp.location = new String(data.location);
      temp.channel = new String(data.channel);
      
      temp.tsStart = new Timestamp(data.tsStart.getTime());
      temp.tsEnd = new Timestamp(data.tsEnd.getTime());
      temp.dMaximum = data.dMaximum;
      temp.dMinimum = data.dMinimum;
      temp.iRows = data.iRows;
      temp.ts = new Timestamp[temp.iRows];
      temp.data = new double[temp.iRows];
       
      for(i=0; i<data.iRows; i++) {
          temp.ts[i] = new Timestamp(data.ts[i].getTime());
          temp.data[i] = 0.0;
      }
      
      //  Now calculate the sampling rate
      lT0 = data.ts[0].getTime();
      lT1 = data.ts[1].getTime();
      dDeltaT = ((double)(lT1-lT0))/1000.0;
      
      //  Now run the inverse Fourier Transform
      dlogMin = Math.log(enumerator[0][0])/Math.log(10.);
      dlogMax = Math.log(enumerator[iCount-1][0])/Math.log(10.);      
      dlogStep = (dlogMax-dlogMin)/((double)iCount);
      dlogStep = Math.pow(10.,dlogStep);

      //  Do inverse Fourier Transform
      if (data.iRows > 0) {
        for (i=0; i<data.iRows; i++) {
            double dSum = 0.0;
            for (k=0; k<iCount; k++) {
                double dfreq = enumerator[k][0];
                double dArea;
                //  This is the value of the enumeration
                dAmp = enumerator[k][1];
                int j = i-data.iRows/2;
                
                //  Now calculate dArea                                                            
                if (k == 0) {
                  dArea = enumerator[1][0]-enumerator[0][0];
                } else {
                  dArea = enumerator[k][0]-enumerator[k-1][0];
                }

                // Here t is i*dDeltaT, counted from the trace's first sample.
                dSum += enumerator[k][1] * Math.cos(enumerator[k][2]+2*Math.PI*dfreq*i*dDeltaT)*dArea;
            }
            temp.data[i] = dSum;
        }
      }
    }
    return temp;
  }
  
//-----------------------------------------------------------------------------

public static seisStruct fourier(seisStruct data, double dMin, double dMax, int iPoints) {
    seisStruct temp = null;
    double dlogMin, dlogMax, dlogStep;
    int i, n, k;
    int iStart, iEnd, kStart, kEnd;
    
    if (data != null) {
      //  Construct the filtered array
      temp = new seisStruct();
      temp.network = new String(data.network);
      temp.station = new String(data.station);
      temp.location = new String(data.location);
      temp.channel = new String(data.channel);
      
      temp.tsStart = new Timestamp(data.tsStart.getTime());
      temp.tsEnd = new Timestamp(data.tsEnd.getTime());
      // The bounds are copied from the source and not recomputed from the transformed values.
      temp.dMaximum = data.dMaximum;
      temp.dMinimum = data.dMinimum;
      temp.iRows = data.iRows;
      temp.ts = new Timestamp[temp.iRows];
      temp.data = new double[temp.iRows];
       
      for(i=0; i<data.iRows; i++) {
          temp.ts[i] = new Timestamp(data.ts[i].getTime());
      }
      
      //  Now do a frequency transform
      if (data.iRows > 0) {
        // For iPoints 6 the offsets run from -3 to 2. An odd count of 5 gives -2..1.
        iStart = -(int)((double)iPoints/2.0);
        iEnd = (int)((double)iPoints/2.0);
        kStart = 0;
        kEnd = iPoints;
        dlogMin = Math.log(dMin)/Math.log(10.);
        dlogMax = Math.log(dMax)/Math.log(10.);      
        // The step is computed on the log scale and then turned into a ratio. The frequencies
        // below are dMin times that ratio to the power k, which gives log spacing.
        dlogStep = (dlogMax-dlogMin)/iPoints;

        //  Now calculate the sampling rate
        long lT0 = data.ts[0].getTime();
        long lT1 = data.ts[1].getTime();
        double dDeltaT = ((double)(lT1-lT0))/1000.0;

        // With dMin 1, dMax 100 and iPoints 4, the log step 0.5 becomes a ratio of about 3.162.
        // The frequencies are then 1, 3.16, 10 and 31.6.
        dlogStep = Math.pow(10.,dlogStep);

        for (n=0; n<data.iRows; n++) {
            double dSum = 0.0;
            for (k=kStart; k<kEnd; k++) {
                double dfreq = dMin*Math.pow(dlogStep,k);
                double dArea;
                 for (i=iStart; i<iEnd; i++) {
                    int j = i+n;

                    //  Now calculate dArea                                                            
                    dArea = dlogStep;

                    // Neighbours that fall outside the trace are skipped, so samples near the ends
                    // sum fewer terms.
                    if ((j>=0)&&(j<data.iRows)){
                        dSum += data.data[j] * Math.cos(2*Math.PI*dfreq*i*dDeltaT)*dDeltaT*dArea;
                    }
                }
            }
            temp.data[n] = dSum;
        }
      }
    }
    return temp;

}

//-----------------------------------------------------------------------------
}
