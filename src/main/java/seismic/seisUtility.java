/*
 * Copy helpers for seismic data: a list copy of miniSEED data records and two seisStruct copies,
 * one whole and one cut to a time window. Both seisStruct copies build new timestamps and arrays,
 * so the result shares none of them with its source.
 */
package seismic;

import edu.sc.seis.seisFile.mseed.DataRecord;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class seisUtility
{		
	/**
	 * Shallow copy: the new list holds the same DataRecord objects, and a null source gives an
	 * empty list.
	 */
	static public List<DataRecord> copyList ( List<DataRecord> source )
	{
		List<DataRecord> target = new ArrayList<DataRecord>();
		
		if ( source != null )
		{
			for ( DataRecord d : source )
			{
				target.add ( d );
			}
		}
			
		return target;
	}
	
	/**
	 * Null input gives null; the arrays are sized to iRows, so entries past iRows in the source
	 * are not copied.
	 */
	static public seisStruct copyData ( seisStruct stData )
	{
		seisStruct stTarget = null;
		
		if ( stData != null )
		{
			stTarget = new seisStruct();
			
			stTarget.network 		= new String ( stData.network );
			stTarget.station 		= new String ( stData.station );
			stTarget.location 		= new String ( stData.location );
			stTarget.channel 		= new String ( stData.channel );
			
			stTarget.sData 			= new String ( stData.sData );					// Specify any keywords that define the data
			stTarget.sData2 		= new String ( stData.sData2 );
			stTarget.sData3 		= new String ( stData.sData3 );					// such as raw, smoothed, ....
			
			stTarget.tsStart 		= new Timestamp ( stData.tsStart.getTime() );
			stTarget.tsEnd 			= new Timestamp ( stData.tsEnd.getTime() );
			
			stTarget.dMaximum 		= stData.dMaximum;
			stTarget.dMinimum 		= stData.dMinimum;
			stTarget.iRows		 	= stData.iRows;
			
			stTarget.ts 			= new Timestamp[stTarget.iRows];
			stTarget.data 			= new double[stTarget.iRows];
			
			if ( stTarget.iRows > 0 )
			{
				for ( int i = 0; i < stTarget.iRows; i++ )
				{
					stTarget.ts[i] 		= new Timestamp ( stData.ts[i].getTime() );
					stTarget.data[i] 	= stData.data[i];
				}
			}
		}
		
		return stTarget;
	}

	static public seisStruct copyData ( seisStruct stData, Timestamp tsStart, Timestamp tsEnd, 
			int iDayLight )
	{
		seisStruct stTarget = null;
		int 	   iUsed	= 0;
		long	   lStart	= 0;
		long	   lEnd		= 0;
		long	   lNow		= 0;
		int		   iTest	= 0;
		long       lHour    = 3600000;
		Timestamp  ts		= null;
		
		if ( stData != null )
		{
			stTarget = new seisStruct();
			
			stTarget.network 		= new String ( stData.network );
			stTarget.station 		= new String ( stData.station );
			stTarget.location 		= new String ( stData.location );
			stTarget.channel 		= new String ( stData.channel );
			
			stTarget.sData 			= new String ( stData.sData );					// Specify any keywords that define the data
			stTarget.sData2 		= new String ( stData.sData2 );
			stTarget.sData3 		= new String ( stData.sData3 );					// such as raw, smoothed, ....
			
			// The window bounds, not the first and last kept samples, become the copy's start and
			// end times.
			stTarget.tsStart 		= new Timestamp ( tsStart.getTime() );
			stTarget.tsEnd 			= new Timestamp ( tsEnd.getTime() );
			
			stTarget.ts 			= new Timestamp[stData.iRows];
			stTarget.data 			= new double[stData.iRows];
			
			if ( stData.iRows > 0 )
			{
				lStart = tsStart.getTime();
				lEnd   = tsEnd.getTime();
				
				for ( int i = 0; i < stData.iRows; i++ )
				{
					// Each sample time is shifted by iDayLight hours before the test; e.g.
					// iDayLight = -1 moves 12:00 to 11:00, which a 10:00 to 11:00 window keeps,
					// since both ends are inclusive.
					lNow = stData.ts[i].getTime() + (iDayLight * lHour);
					
					if ( lNow >= lStart && lNow <= lEnd )
					{
						ts = new Timestamp ( lNow );
						
						if ( iUsed == 0 )
							System.out.println ( stData.ts[i].toString() + " " + ts.toString() );
						
						// Kept samples are packed from index 0 with their shifted times; the
						// arrays keep the source length, so slots from iUsed on stay null or 0.0.
						stTarget.ts[iUsed] 		= new Timestamp ( lNow );
						stTarget.data[iUsed] 	= stData.data[i];
						
						// The first kept sample seeds the range, so dMinimum and dMaximum cover
						// kept samples only; if none are kept they stay 0.0 and iRows becomes 0.
						if ( iTest == 0 )
						{
							stTarget.dMinimum = stTarget.data[iUsed];
							stTarget.dMaximum = stTarget.data[iUsed];
							iTest = 1;
						}
						
						if ( stTarget.dMinimum > stTarget.data[iUsed] )
							stTarget.dMinimum = stTarget.data[iUsed];
						
						if ( stTarget.dMaximum < stTarget.data[iUsed] )
							stTarget.dMaximum = stTarget.data[iUsed];
						
						iUsed++;
					}
				}
			}
			
			stTarget.iRows = iUsed;
		}
		
		return stTarget;
	}
}
