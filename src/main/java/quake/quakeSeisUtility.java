/*
 * Copies, transfers, time-sorts and prints quakeSeisStruct rows. copy builds a deep copy, transfer
 * copies and then deletes the input, bubbleSort reorders rows in place, and print writes them to
 * standard output.
 */
package quake;

import java.sql.Timestamp;

public class quakeSeisUtility {
	/**
	 * copies input quakeSeisStruct to new seisStruct
	 */
	public static quakeSeisStruct copy(quakeSeisStruct stIn) {
		int n=0;
		quakeSeisStruct stOut=null;
		if(stIn!=null){
			stOut=new quakeSeisStruct();
			stOut.network=new String(stIn.network);
			stOut.station=new String(stIn.station);
			stOut.location=new String(stIn.location);
			stOut.channel=new String(stIn.channel);
			// tsStart, tsEnd and each row's ts, tsUTC and src must be non-null; the arrays are
			// sized by iRows, not by the input array lengths.
			stOut.tsStart=new Timestamp(stIn.tsStart.getTime());
			stOut.tsEnd=new Timestamp(stIn.tsEnd.getTime());
			stOut.dMaximum=stIn.dMaximum;
			stOut.dMinimum=stIn.dMinimum;
			stOut.iRows=stIn.iRows;
			stOut.ts=new Timestamp[stOut.iRows];
			stOut.tsUTC=new Timestamp[stOut.iRows];
			stOut.mag=new double[stOut.iRows];
			stOut.dLatitude=new double[stOut.iRows];
			stOut.dLongitude=new double[stOut.iRows];
			stOut.depth=new double[stOut.iRows];
			stOut.src=new String[stOut.iRows];
			if(stOut.iRows>0) {
				for(n=0;n<stOut.iRows;n++) {
					stOut.ts[n]=new Timestamp(stIn.ts[n].getTime());
					stOut.tsUTC[n]=new Timestamp(stIn.tsUTC[n].getTime());
					stOut.mag[n]=stIn.mag[n];
					stOut.dLatitude[n]=stIn.dLatitude[n];
					stOut.dLongitude[n]=stIn.dLongitude[n];
					stOut.depth[n]=stIn.depth[n];
					stOut.src[n]=new String(stIn.src[n]);
				}
			}
		}
		return(stOut);
	}
	/**
	 * transfers input quakeSeisStruct to new seisStruct and deletes input seisStruct
	 */
	public static quakeSeisStruct transfer(quakeSeisStruct stIn) {
		quakeSeisStruct stOut=null;
		if(stIn!=null){
			// Only the returned copy should be used afterwards, since delete() has cleared the
			// input's fields.
			stOut=copy(stIn);
			stIn.delete();
			stIn=null;
		}
		return(stOut);
	}
	/**
	 * resorts input seisStruct by timestamps
	 */
	public static quakeSeisStruct bubbleSort(quakeSeisStruct stIn) {
		boolean flag=true;
		int n=0;
		Timestamp tsTempX=null;
		Timestamp tsTempY=null;
		double dMag=0, dX=0, dY=0, dZ=0;
		String sTemp="";
		// Rows are sorted ascending by ts in place, and all seven columns move together. Only
		// strictly later times swap, so equal times keep their order, and passes repeat until one
		// makes no swap. For times 3, 1, 2, the first pass gives 1, 2, 3 and the second pass ends
		// the loop. tsStart, tsEnd and the bounds are left as they were.
		if(stIn!=null && stIn.iRows>1) {
			while(flag) {
				flag=false;
				for(n=0;n<stIn.iRows-1;n++) {
					if(stIn.ts[n].getTime()>stIn.ts[n+1].getTime()) {
						// swap the whole row
						flag = true;
						tsTempX=new Timestamp(stIn.ts[n].getTime());
						tsTempY=new Timestamp(stIn.tsUTC[n].getTime());
						dMag=stIn.mag[n];
						dX=stIn.dLatitude[n];
						dY=stIn.dLongitude[n];
						dZ=stIn.depth[n];
						sTemp=new String(stIn.src[n]);
						stIn.ts[n]=new Timestamp(stIn.ts[n+1].getTime());
						stIn.tsUTC[n]=new Timestamp(stIn.tsUTC[n+1].getTime());
						stIn.mag[n]=stIn.mag[n+1];
						stIn.dLatitude[n]=stIn.dLatitude[n+1];
						stIn.dLongitude[n]=stIn.dLongitude[n+1];
						stIn.depth[n]=stIn.depth[n+1];
						stIn.src[n]=new String(stIn.src[n+1]);
						stIn.ts[n+1]=new Timestamp(tsTempX.getTime());
						stIn.tsUTC[n+1]=new Timestamp(tsTempY.getTime());
						stIn.mag[n+1]=dMag;
						stIn.dLatitude[n+1]=dX;
						stIn.dLongitude[n+1]=dY;
						stIn.depth[n+1]=dZ;
						stIn.src[n+1]=new String(sTemp);
					}
				}
			}
		}
		return(stIn);
	}
	/**
	 * prints quakeSeisStruct to standard output
	 */
	public static void print(quakeSeisStruct stIn) {
		int n=0;
		if(stIn!=null) {
			for(n=0;n<stIn.iRows;n++) {
				// Prints one line per row, then a summary line; tsStart and tsEnd must be
				// non-null.
				System.out.println(stIn.ts[n].toString()+" "+stIn.mag[n]+" "+stIn.dLatitude[n]+" "+stIn.dLongitude[n]+" "+stIn.depth[n]+" "+stIn.src[n]);
			}
			System.out.println("Min="+stIn.dMinimum+" Max="+stIn.dMaximum+" Start="+stIn.tsStart.toString()+" End="+stIn.tsEnd.toString());
		}
	}
}
