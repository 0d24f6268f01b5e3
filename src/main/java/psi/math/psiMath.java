package psi.math;

import java.sql.Timestamp;

import seismic.seisStruct;

public class psiMath {
    public static final int _NONE = -1;
    public static final int _PULSE = 0;
    public static final int _SQR = 1;
    public static final int _SQR_2 = 2;
    public static final int _WAVE = 3;
    public static final int _KALMAN = 4;
    
    // envelope returns the envelope of a function (seisStruct seis) built
    // from the local maxima of the absolute deviation of the seismic signal
    // from the middle of its range
    public static seisStruct envelope(seisStruct seis){
        seisStruct envelope = null;     // return of seismic trace envelope
        Timestamp t[] = null;           // storage for timestamps to return
        double d[] = null;              // storage for data values to return
        double maxima[] = null;         // storage for deviation data values
        Timestamp tMaxima[] = null;     // storage for maxima timestamps
        double delta = 0;               // change in slope of data
        int j = 0;
        double meanValue = 0;           // middle of signal range
        // security check
        if (seis != null){
            envelope = new seisStruct();
            envelope.network = new String (seis.network);
            envelope.station = new String (seis.station);
            envelope.location = new String (seis.location);
            envelope.channel = new String (seis.channel);
            envelope.tsStart = new Timestamp(seis.tsStart.getTime());
            envelope.tsEnd = new Timestamp(seis.tsEnd.getTime());
            envelope.dMaximum = seis.dMaximum;
            envelope.dMinimum = seis.dMinimum;
            // create local timestamp array
            t = new Timestamp[seis.iRows];
            // load absolute deviation of data values from the middle of
            // the range into local array
            maxima = new double[seis.iRows];
            for (int i = 0; i < maxima.length; i++){
                t[i] = new Timestamp(seis.ts[i].getTime());
                // meanValue is the midpoint of the input's declared dMinimum and dMaximum, not the
                // average of the data. For example, min -4 and max 10 give 3, so a sample of -1
                // gives a deviation of 4.
                meanValue = ((envelope.dMaximum + envelope.dMinimum) / 
                             2.);
                maxima[i] = Math.abs(seis.data[i] - meanValue);
            }
            // create temporary storage space
            tMaxima = new Timestamp[t.length];
            d = new double[maxima.length];
            // reset maxima counter
            j = 0;
            // fill maxima arrays with maxima values from original data
            for (int i = 1; i < (maxima.length-1); i++){
                // determine change in value after point i
                delta = maxima[i+1] - maxima[i];
                // if maxima[i] > its neighbors store it in maxima array
                if ((maxima[i] - maxima[i-1] >= 0.) && (delta < 0)){
                    // A sample counts as a peak when it is at least as large as the one before it
                    // and strictly larger than the one after it. A plateau therefore yields one
                    // peak, at its last point. The first and last samples can never qualify.
                    tMaxima[j] = new Timestamp(t[i].getTime());
                    d[j] = maxima[i];
                    j++;
                }
            }
            // store values in local array into structure to return
            envelope.iRows = j;
            // j can be 0 when there is no interior peak, for example with fewer than three rows or
            // a monotonic trace. The result then has empty arrays, and its min and max stay those
            // copied from the input before the widening below.
            envelope.ts = new Timestamp[j];
            envelope.data = new double[j];
            for (int i = 0; i < j; i++){
                envelope.ts[i] = new Timestamp(tMaxima[i].getTime());
                envelope.data[i] = d[i];
            }
        }
        // dMinimum and dMaximum
        if (envelope == null){
            return envelope;
        }
        for (int i = 0; i < (int) envelope.iRows; i++){
            if (i == 0){
                envelope.dMinimum = envelope.data[i];
                envelope.dMaximum = envelope.data[i];
            }
            if (envelope.data[i] < envelope.dMinimum){
                envelope.dMinimum = envelope.data[i];
            }
            if (envelope.data[i] > envelope.dMaximum){
                envelope.dMaximum = envelope.data[i];
            }
        }
        // Each bound is truncated toward zero and pushed out by 1, so the range always encloses
        // the peaks. For example, a max of 3.7 becomes 4, and a min of 0.4 becomes -1.
        envelope.dMinimum = ((int) envelope.dMinimum) - 1;
        envelope.dMaximum = ((int) envelope.dMaximum) + 1;
        return envelope;
    }
    
    // movingAverage calculates the weighted, moving average of the input
    // array of data with the weights provided. The length of 'weights' 
    // should be the size of the window for moving average.
    public static seisStruct movingAverage(seisStruct seis, int windowSize, 
            double[] weights){
        int i = 0;
        int j = 0;
        seisStruct ma = null;
        int iNumElements = 0;
        double dSum = 0.;
        // security check
        if (seis != null){
            ma = new seisStruct();
            ma.network = new String (seis.network);
            ma.station = new String (seis.station);
            ma.location = new String (seis.location);
            ma.channel = new String (seis.channel);
            ma.tsStart = new Timestamp(seis.tsStart.getTime());
            ma.tsEnd = new Timestamp(seis.tsEnd.getTime());
            ma.dMaximum = seis.dMaximum;
            ma.dMinimum = seis.dMinimum;
            ma.iRows = seis.iRows;
            ma.ts = new Timestamp[ma.iRows];
            ma.data = new double[ma.iRows];
            // read time series into new seisStruct
            for (i = 0; i < seis.iRows; i++){
                ma.ts[i] = new Timestamp(seis.ts[i].getTime());
            }
            // Calculate weighted, moving average of data for windows of
            // width 'windowSize' that fit in the range 0 <= i <= seis.iRows
            j = 0;
            for (i = 0; i < seis.iRows; i++){
                iNumElements = 0;
                dSum = 0.;
                // sum elements in the range (i - ws/2) <= n <= (i + ws/2)
                for (int n = -1 * (windowSize / 2); 
                        n < (1 + (windowSize / 2)); n++){
                    // n + windowSize/2 maps the offset to a weight index. With windowSize 5, n
                    // runs from -2 to 2 and the index from 0 to 4. The last two tests admit only
                    // indices 0 to windowSize-1, so weights must hold at least windowSize entries.
                    // The sum is divided by the count of terms, not by the sum of the weights.
                    if (((i+n) >= 0) && ((i+n) < seis.iRows) &&
                            ((n+(windowSize/2)) < windowSize) &&
                            (n+(windowSize/2) >= 0)){
                        dSum = dSum + 
                               (seis.data[i+n]*
                               weights[n+(windowSize/2)]);
                        iNumElements++;
                    }
                }
                // If no neighbour passes the bounds test (windowSize 0 or less), this is 0/0 and
                // the sample becomes NaN.
                ma.data[j++] = dSum / iNumElements;
            }
        }
        if (ma == null){
            return ma;
        }
        for (i = 0; i < (int) ma.iRows; i++){
            if (i == 0){
                ma.dMinimum = ma.data[i];
                ma.dMaximum = ma.data[i];
            }
            if (ma.data[i] < ma.dMinimum){
                ma.dMinimum = ma.data[i];
            }
            if (ma.data[i] > ma.dMaximum){
                ma.dMaximum = ma.data[i];
            }
        }
        // The bounds are only truncated toward zero, with no widening. A max of 7.9 becomes 7,
        // which lies below the true maximum.
        ma.dMinimum = (int) ma.dMinimum;
        ma.dMaximum = (int) ma.dMaximum;
        return ma;
    }

    public static double[] loadData(int xMin, int xMax, double yMin, 
            double yMax, seisStruct seis){
            double[] data = null;
        int j = 0;
        double min = 0.;
        double max = 0.;
        double[] valuesToBeScaled = null;        
        // min and max start at 0, so the scaling range always includes 0. For example, values 5 to
        // 9 scale with min 0 and max 9, so 5 maps to yMin + (yMax-yMin)*5/9. All-zero input gives
        // 0/0, which is NaN.
        if (seis != null){
            valuesToBeScaled = new double[xMax - xMin + 1];
            // copy up to xMax - xMin + 1 values of the given seisStruct
            // and track their min and max
            for (int i = 0; i < seis.iRows; i++){
                // Only the first xMax-xMin+1 rows are kept and the rest are ignored. If there are
                // fewer rows, the tail of data stays 0.
                if (j < valuesToBeScaled.length){
                    valuesToBeScaled[j] = seis.data[i];
                    if (valuesToBeScaled[j] < min){
                        min = valuesToBeScaled[j];
                    }
                    if (valuesToBeScaled[j] > max){
                        max = valuesToBeScaled[j];
                    }
                    j = j + 1;
                }
            }
            // load data array with locally stored values scaled to
            // the range yMin..yMax
            data = new double[xMax - xMin + 1];
            for (int i = 0; i < j; i++){
                data[i] = yMin + ((yMax - yMin) * 
                        ((valuesToBeScaled[i] - min) / (max - min)));
            }
        }
        return data;
    }

    public static seisStruct movingAverage(seisStruct seis, int iType, 
            int iWidth){
        int i = 0;
        int j = 0;
        int iNumElements = 0;
        double dSum = 0.;
        seisStruct ma = null;       // the smoothed data to return
        double dAverage = 0.;       // average value over window

        // security check
        if (seis != null){
            ma = new seisStruct();
            ma.network = new String (seis.network);
            ma.station = new String (seis.station);
            ma.location = new String (seis.location);
            ma.channel = new String (seis.channel);
            ma.tsStart = new Timestamp(seis.tsStart.getTime());
            ma.tsEnd = new Timestamp(seis.tsEnd.getTime());
            ma.dMaximum = seis.dMaximum;
            ma.dMinimum = seis.dMinimum;
            ma.iRows = seis.iRows;
            ma.ts = new Timestamp[ma.iRows];
            ma.data = new double[ma.iRows];
            // read time series into new seisStruct
            for (i = 0; i < seis.iRows; i++){
                ma.ts[i] = new Timestamp(seis.ts[i].getTime());
            }
            // Calculate moving average of data for windows of
            // width 'iWidth' that fit in the range 0 <= i <= seis.iRows
            j = 0;
            for (i = 0; i < seis.iRows; i++){
                iNumElements = 0;
                dSum = 0.;
                // sum elements in the range (i - iWidth/2) < n < (i + iWidth/2)
                for (int n = -1 * (iWidth / 2); 
                        n < (1 + (iWidth / 2)); n++){
                    if (((i+n) >= 0) && ((i+n) < seis.iRows)){
                        dSum += seis.data[i+n];
                        iNumElements++;
                    }
                }
                // The first pass takes the plain local mean over the same window that the second
                // pass combines, so dAverage is fixed before the iType-specific sum.
                dAverage = dSum / iNumElements;
                iNumElements = 0;
                dSum = 0.;
                // combine the series with the local mean within the
                // given window according to iType
                for (int n = -1 * (iWidth / 2); 
                        n < (1 + (iWidth / 2)); n++){
                    if (((i+n) >= 0) && ((i+n) < seis.iRows)){
                        // _WAVE and every other type, _KALMAN included, only count elements and
                        // leave dSum at 0, so their output is 0. It is NaN when the count is also
                        // 0.
                        switch (iType){
                            case _PULSE:
                                // count all occurrences in full range
                                dSum += seis.data[i+n];
                                iNumElements++;
                                break;
                            case _SQR:
                                // add values after the centre, subtract
                                // values up to it, each plus local_mean
                                if (n > 0){
                                    dSum = dSum + seis.data[i+n] + dAverage;
                                    iNumElements++;
                                }else{
                                    dSum = dSum - seis.data[i+n] + dAverage;
                                    iNumElements++;
                                }
                                break;
                            case _SQR_2:
                                // two square waves over the window: up
                                // to the centre the inner quarter is
                                // added and the outer one subtracted,
                                // after it the inner quarter is
                                // subtracted and the outer one added,
                                // each plus local_mean
                                if (n > 0){
                                    if (n > (iWidth / 4)){
                                        dSum = dSum + seis.data[i+n] + 
                                                dAverage;
                                        iNumElements++;
                                    }else{
                                        dSum = dSum - seis.data[i+n] + 
                                               dAverage;
                                        iNumElements++;
                                    }
                                }else{
                                    if (n > (-1 * (iWidth / 4))){
                                        dSum = dSum + seis.data[i+n] + 
                                                dAverage;
                                        iNumElements++;
                                    }else{
                                        dSum = dSum - seis.data[i+n] + 
                                               dAverage;
                                        iNumElements++;
                                    }
                                }
                                break;
                            case _WAVE:
                                iNumElements++;
                                break;
                            default:
                                iNumElements++;
                                break;
                        }
                    }
                }
                ma.data[j++] = dSum / iNumElements;
            }
        }
        if (ma == null){
            return ma;
        }
        for (i = 0; i < (int) ma.iRows; i++){
            if (i == 0){
                ma.dMinimum = ma.data[i];
                ma.dMaximum = ma.data[i];
            }
            if (ma.data[i] < ma.dMinimum){
                ma.dMinimum = ma.data[i];
            }
            if (ma.data[i] > ma.dMaximum){
                ma.dMaximum = ma.data[i];
            }
        }
        ma.dMinimum = (int) ma.dMinimum;
        ma.dMaximum = (int) ma.dMaximum;
        return ma;
    }
    
    public static seisStruct convolve(seisStruct seis, Timestamp start, 
            Timestamp end){
        seisStruct convolution = null;
        int i = 0;
        double[] c = null;          // copy of input data to convolve with
        double max = 0.;            // maximum of c to normalize with
        int cLen = 0;               // number of elements in 'c'
        int dt = 0;
        long jcStart = 0;
        long jcEnd = 0;
        long cStart = 0;                  // index in seis of first element of c
        long cEnd = 0;                  // index in seis of last element of c
        double tInterval = 0.;
        
        if (seis != null){
            convolution = new seisStruct();
            convolution.network = new String (seis.network);
            convolution.station = new String (seis.station);
            convolution.location = new String (seis.location);
            convolution.channel = new String (seis.channel);
            convolution.tsStart = new Timestamp(seis.tsStart.getTime());
            convolution.tsEnd = new Timestamp(seis.tsEnd.getTime());
            convolution.dMaximum = seis.dMaximum;
            convolution.dMinimum = seis.dMinimum; 
            convolution.iRows = seis.iRows;
            convolution.ts = new Timestamp[convolution.iRows];
            convolution.data = new double[convolution.iRows];
            for (int j = 0; j < (int) convolution.iRows; j++){
                convolution.ts[j] = new Timestamp(seis.ts[j].getTime());
                convolution.data[j] = 0.;
            }
            // calculate sample interval
            jcStart = seis.ts[0].getTime();
            jcEnd = seis.ts[1].getTime();
            tInterval = ((double) (jcEnd - jcStart)) / 1000.;
            // Identify 'start' and 'end' in seis to provide kernal start and 
            // stop times
            for (int j = 0; j < seis.iRows; j++){
                // cStart and cEnd end up as the last indices whose timestamps are not after start
                // and end respectively. Both stay 0 if every timestamp is later.
                if (seis.ts[j].compareTo(start) <= 0){
                    cStart = j;
                }
                if (seis.ts[j].compareTo(end) <= 0){
                    cEnd = j;
                }
            }
            // copy data between cStart and cEnd into separate kernal 
            // variable 'c' for convolving with the signal
            cLen = (int) (cEnd - cStart);
            c = new double[cLen];
            for (int j = 0; j < seis.iRows; j++){
                // The kernel takes rows cStart up to but excluding cEnd, so cLen = cEnd - cStart.
                if ((j >= cStart) && (j < cEnd) && (i < cLen)){
                    c[i] = seis.data[j];
                    if (max < c[i]){
                        max = c[i];
                    }
                    i = i + 1;
                }
            }
            for (int j = 0; j < seis.iRows; j++){
                double dTimeValues = 0.;
                for (int k = 0; k < c.length; k++){
                    // The kernel is centred on j. For example, with c.length 4 and j = 10 the
                    // signal indices are 8 to 11, and indices outside the trace are skipped.
                    dt = (int) (j + k - (c.length / 2));
                    if ((dt >= 0) && (dt < seis.iRows)){
                        // Each kernel value is divided by the kernel's largest value, so the
                        // largest kernel sample weighs 1.
                        dTimeValues = dTimeValues + (seis.data[dt] * 
                                c[k] / max);
                    }
                }
                convolution.data[j] = dTimeValues;
            }
        }
        if (convolution == null){
            return convolution;
        }
        for (int j = 0; j < (int) convolution.iRows; j++){
            if (j == 0){
                convolution.dMinimum = convolution.data[j];
                convolution.dMaximum = convolution.data[j];
            }
            if (convolution.data[j] < convolution.dMinimum){
                convolution.dMinimum = convolution.data[j];
            }
            if (convolution.data[j] > convolution.dMaximum){
                convolution.dMaximum = convolution.data[j];
            }
        }
        // A flat result gets a span of 1 before truncation, so the two bounds do not end up equal.
        if (convolution.dMinimum == convolution.dMaximum){
            convolution.dMaximum = convolution.dMinimum + 1.;
        }
        convolution.dMinimum = (int) convolution.dMinimum;
        convolution.dMaximum = (int) convolution.dMaximum;
        return convolution;        
    }
    
    public static double mean(seisStruct seis){
        int i = 0;          // counter
        double mean = 0.;   // mean of a single row in a seisStruct
        double sum = 0.;    // sum total of all rows in a column
        int n = 0;          // number of rows in seisStruct
        // Calculate mean value of incoming seisStruct seis
        if (seis != null){
            i = 0;
            sum = 0.;
            n = 0;
            // sum all rows
            while (i < seis.iRows){
                sum = sum + seis.data[i];
                n = n + 1;
                i = i + 1;
            }
            // truncate to two decimals
            mean = ((double) ((int) (100. * (sum / (double) n)))) /
                    100.;
        }
        return mean;
    }
    
    public static seisStruct kalman(seisStruct seis, double Q, double R, 
            double P, double G){
        seisStruct dKalman = null;
        double x = 0;           // new estimate (state)
        double z = 0;           // new measurement (state)
        double x_m = 0;         // a priori estimate
        double P_m = 0;         // a priori error estimate
        double K = 0;           // Kalman gain;
        
        if (seis != null){
            // G seeds the state estimate. P is the initial error covariance and is updated in
            // place, so it carries over from sample to sample.
            x = G;
            z = 0;
            x_m = 0;
            P_m = 0;
            K = 0;

            dKalman = new seisStruct();
            dKalman.network = new String (seis.network);
            dKalman.station = new String (seis.station);
            dKalman.location = new String (seis.location);
            dKalman.channel = new String (seis.channel);
            dKalman.tsStart = new Timestamp(seis.tsStart.getTime());
            dKalman.tsEnd = new Timestamp(seis.tsEnd.getTime());
            // dMaximum and dMinimum are copied from the input and not recomputed for the filtered
            // data.
            dKalman.dMaximum = seis.dMaximum;
            dKalman.dMinimum = seis.dMinimum; 
            dKalman.iRows = seis.iRows;
            dKalman.ts = new Timestamp[dKalman.iRows];
            dKalman.data = new double[dKalman.iRows];
            for (int i = 0; i < dKalman.iRows; i++){
                dKalman.ts[i] = new Timestamp(seis.ts[i].getTime());
                z = seis.data[i];
                /* ________KALMAN LOOP_________ */
                // time update (predict)
                x_m = x;
                P_m = P + Q;
                // measurement update (correct)
                K = P_m / (P_m + R);
                x = x_m + K * (z - x_m);
                P = (1. - K) * P_m;
                /* ____END OF KALMAN LOOP_____ */
                dKalman.data[i] = x;
            }
        }
        return dKalman;
    }
    
    // each row of a complex frequency array holds the frequency (column 0),
    // the magnitude (column 1) and the phase angle (column 2)
    public static double[][] difference(double cf1[][], double cf2[][]){
        double[][] diff = null;
        double x = 0.;
        double y = 0.;
        // check input
        if ((cf1 != null) && (cf2 != null)){
            // Arrays of different lengths return null. Rows are paired by index, and each row
            // needs at least three columns.
            if (cf1.length == cf2.length){
                diff = new double[cf1.length][3];
                // null out diff
                for (int i = 0; i < cf1.length; i++){
                    for (int j = 0; j < 3; j++){
                        diff[i][j] = 0.;
                        if (j == 0){
                            diff[i][j] = cf1[i][j];
                        }
                    }
                }
                // calculate (vectorial) difference of cf 1 and cf 2
                for (int i = 0; i < cf1.length; i++){
                    // Each magnitude-and-phase pair is converted to x and y components before
                    // subtracting. For example, magnitude 1 at phase 0 minus magnitude 1 at phase
                    // π/2 gives x = 1 and y = -1, so the magnitude is √2 and the phase is -π/4.
                    // Column 0 keeps cf1's frequency.
                    x = cf1[i][1] * 
                            Math.cos(cf1[i][2]) -
                        cf2[i][1] *
                            Math.cos(cf2[i][2]);
                    y = cf1[i][1] * 
                            Math.sin(cf1[i][2]) -
                        cf2[i][1] *
                            Math.sin(cf2[i][2]);
                    diff[i][1] = Math.hypot(x,y);
                    diff[i][2] = Math.atan2(y,x);
                }
            }
        }
        return diff;
    }

    public static double[][] frequencySpace(seisStruct seis, Timestamp start, 
            Timestamp end, double minimumFrequency, double maximumFrequency, 
                int fftLength){
        double[][] cf = null;
        double freq = 0.;
        double dt = 0.;
        double exp_theta = 0.;
        double real = 0.;
        double imag = 0.;

        int aIndex = 0;
        int eIndex = 0;
        int nFreqs = 0;             // number of frequencies
        long startVal = 0;          // start time in milliseconds
        long endVal = 0;            // end time in milliseconds
        double dLogMinFreq = 0.;
        double dLogMaxFreq = 0.;
        double dDeltaF = 0.;       // log interval between log frequencies
        double dTimeStart = 0.;    // start time in seconds
        double dTimeEnd = 0.;      // end time in seconds
        double dTimeLength = 0.;   // number of samples between start and end
        double dTime = 0.;         // length of time in seconds
        
        // check input
        if ((seis != null) && (start != null) && (end != null) && 
            (fftLength > 0)){
            cf = new double[fftLength][3];
            // initialize to 0
            for (int i = 0; i < fftLength; i++){
                for (int j = 0; j < 3; j++){
                    cf[i][j] = 0.;
                }
            }
            // create log distribution of frequencies between min and max
            nFreqs = fftLength;
            // Both frequencies must be positive for the logarithms. Because the span is divided by
            // nFreqs, the top frequency is never reached. For example, 1 to 100 Hz with fftLength
            // 2 yields 1 and 10.
            dLogMinFreq = Math.log(minimumFrequency) /
                    Math.log (10.);
            dLogMaxFreq = Math.log (maximumFrequency) /
                    Math.log (10.);
            dDeltaF = (dLogMaxFreq - dLogMinFreq) / (double) nFreqs;
            // check input
            if (seis.iRows > 1){
                // determine number of index increments in seisStruct
                startVal = seis.ts[0].getTime();
                // The interval comes from the first two timestamps, so at least two rows are
                // required.
                endVal = seis.ts[1].getTime();
                dt = (double) (endVal - startVal) / 1000.;
                // determine the array indices of the 'start' and 'end'
                // times of the frequency spectrum
                for (int i = 0; i < seis.iRows; i++){
                    if (seis.ts[i].compareTo(start) == 0){
                        aIndex = i;
                    }else{
                        if (seis.ts[i].compareTo(start) < 0){
                            aIndex = i;
                        }
                    }
                    if (seis.ts[i].compareTo(end) == 0){
                        eIndex = i;
                    }else{
                        if (seis.ts[i].compareTo(end) < 0){
                            eIndex = i;
                        }
                    }
                }
                // eIndex becomes one past the last sample not after end, clamped to iRows, so the
                // sum below covers aIndex to eIndex-1.
                eIndex++;
                if (eIndex > seis.iRows){
                    eIndex = seis.iRows;
                }
                // establish length of time series between start and end
                dTimeLength = eIndex - aIndex;
                // determine start and end times
                if ((start != null) && (end != null)){
                    startVal = start.getTime();
                    endVal = end.getTime();
                    dTimeStart = (double) startVal / 1000.;
                    dTimeEnd = (double) endVal / 1000.;
                }
                dTime = dTimeEnd - dTimeStart;
                // calculate frequency spectrum
                for (int i = 0; i < nFreqs; i++){
                    real = 0.;
                    imag = 0.;
                    freq = Math.pow(10., dLogMinFreq + (i * dDeltaF));
                    // calculate sum of f(t)e^{-i * ang_freq * t}
                    for (int k = 0; k < seis.iRows; k++){
                        if ((k >= aIndex) && (k < eIndex)){
                            // Time is measured from the middle of the window, so the phase is
                            // relative to its centre rather than to aIndex.
                            exp_theta = -2. * Math.PI * freq * 
                                    (k - aIndex - (int) (dTimeLength/2.)) * dt;
                            real = real + (seis.data[k] * 
                                    Math.cos(exp_theta) * dt);
                            imag = imag + (seis.data[k] * 
                                    Math.sin(exp_theta) * dt);
                        }
                    }
                    cf[i][0] = freq;
                    cf[i][1] = Math.hypot(real,imag);
                    cf[i][2] = Math.atan2(imag, real);
                }
            }
        }
        return cf;
    }
    
    public static seisStruct timeSpace(seisStruct seis,
            double[][] complexFrequency){
        seisStruct signal = null;
        int i = 0;
        double freq = 0.;
        double dt = 0.;
        double dlogf = 0.;
        double df = 0.;
        double angle = 0.;
        double magnitude = 0.;
        long startVal = 0;
        long endVal = 0;
        int nFreqs = 0;
        int k = 0;
        if (complexFrequency != null){
            nFreqs = complexFrequency.length;
        }
        // check input
        if ((seis != null) && (nFreqs > 0)){
            signal = new seisStruct();
            signal.network = new String (seis.network);
            signal.station = new String (seis.station);
            signal.location = new String (seis.location);
            signal.channel = new String (seis.channel);
            signal.tsStart = new Timestamp(seis.tsStart.getTime());
            signal.tsEnd = new Timestamp(seis.tsEnd.getTime());
            signal.dMaximum = seis.dMaximum;
            signal.dMinimum = seis.dMinimum;
            signal.iRows = seis.iRows;
            signal.ts = new Timestamp[signal.iRows];
            signal.data = new double[signal.iRows];
            // read time series into new seisStruct
            for (i = 0; i < seis.iRows; i++){
                signal.ts[i] = new Timestamp(seis.ts[i].getTime());
                signal.data[i] = 0.;
            }
            // determine number of index increments in seisStruct
            startVal = seis.ts[0].getTime();
            endVal = seis.ts[1].getTime();
            dt = ((double) (endVal - startVal)) / 1000.;
            // determine log spacing of the frequency spectrum
            dlogf = (Math.log(complexFrequency[0][0])
                     /
                     Math.log(10.));
            // At least two frequencies are needed, since row 1 is read below. Row 0 is paired with
            // the step to row 1.
            dlogf = ((Math.log(complexFrequency[nFreqs-1][0])
                     /
                     Math.log(10.)) - dlogf) / 
                    ((double) nFreqs);
            df = Math.pow(10., dlogf);
            
            if (seis.iRows > 0){
                for (i = 0; i < seis.iRows; i++){
                    // sum:
                    //    magnitude * cos(angle + freq * 2 * pi * i * dt) * dfreq
                    double dTemp = 0.;
                    for (k = 0; k < nFreqs; k++){
                        freq = complexFrequency[k][0];
                        // frequency step to the neighbouring frequency
                        if (k == 0){
                            // dlogf is reused here as the linear step between neighbouring
                            // frequencies, which weights each term of the sum.
                            dlogf = complexFrequency[1][0] -
                                    complexFrequency[0][0];
                        }else{
                            dlogf = complexFrequency[k][0] -
                                    complexFrequency[k-1][0];
                        }
                        // The stored phase is added back, so a spectrum from frequencySpace
                        // rebuilds a cosine sum aligned to sample index i.
                        angle = 2 * Math.PI * freq * i * dt
                                + complexFrequency[k][2];
                        magnitude = complexFrequency[k][1];
                        dTemp = magnitude * Math.cos(angle) * dlogf;
                        signal.data[i] += dTemp;
                    }
                }
            }
        }
        return signal;
    }

    public static seisStruct fourier(seisStruct seis, double minFreq, 
            double maxFreq, int n){
        seisStruct signal = null;
        double freq = 0.;
        double dt = 0.;
        double dlogf = 0.;
        double df = 0.;
        double dTemp = 0.;
        double startVal = 0.;
        double endVal = 0.;
        int kMin = 0;
        int kMax = 0;
        long startTime = 0;
        // check input
        if ((seis != null)){
            // create container to return:
            signal = new seisStruct();
            signal.network = new String (seis.network);
            signal.station = new String (seis.station);
            signal.location = new String (seis.location);
            signal.channel = new String (seis.channel);
            signal.tsStart = new Timestamp(seis.tsStart.getTime());
            signal.tsEnd = new Timestamp(seis.tsEnd.getTime());
            signal.dMaximum = seis.dMaximum;
            signal.dMinimum = seis.dMinimum;
            signal.iRows = seis.iRows;
            signal.ts = new Timestamp[signal.iRows];
            signal.data = new double[signal.iRows];
            // read time series into new seisStruct
            for (int i = 0; i < seis.iRows; i++){
                signal.ts[i] = new Timestamp(seis.ts[i].getTime());
            }
            if (seis.iRows > 0){
                // set range of summation
                kMin = (-1 * n / 2);
                kMax = (n / 2);
                // set frequency spectrum parameters
                startVal = Math.log(minFreq) / Math.log(10.);
                endVal = Math.log(maxFreq) / Math.log(10.);
                dlogf = (endVal - startVal) / (double) n;
                // determine number of seconds of a single increment in seis
                startTime = seis.ts[0].getTime();
                // endVal is reused to hold the second timestamp in milliseconds. At least two rows
                // are needed.
                endVal = (double) seis.ts[1].getTime();
                dt = (endVal - startTime) / 1000.;
                // frequency step
                df = Math.pow(10., dlogf);
                for (int i = 0; i < seis.iRows; i++){
                    dTemp = 0.;
                    // Perform the integration over all frequencies
                    for (int m = 0; m < n; m++){
                        freq = minFreq * Math.pow(df, m);
                        // calculate sum of f(t)cos(ang_freq * t)
                        for (int k = kMin; k < kMax; k++){
                            int kIndex = i + k;
                            if ((kIndex >= 0) && (kIndex < seis.iRows)){
                                dTemp = dTemp + (seis.data[kIndex] * 
                                        Math.cos (2 * Math.PI * freq * 
                                            k * dt) * dt * df);
                            }
                        }
                    }
                    signal.data[i] = dTemp;
                }
            }
        }
        return signal;
    }
}
