/*
 * Loads a miniSEED time series from a local file or an HTTP URL into a seisStruct of timestamps
 * and sample values. Each reader first collects every data record, then Count sizes the result
 * arrays from the total sample count. Each record is then decoded by process and appended by
 * getData at a running index, which each call returns for the next. The first record supplies
 * network, station, location and channel. The result stays in the result field until delete() or
 * Close(), and a later read that reaches Count replaces it.
 */
package seismic.io;

import edu.iris.dmc.seedcodec.Codec;
import edu.iris.dmc.seedcodec.CodecException;
import edu.iris.dmc.seedcodec.DecompressedData;
import edu.iris.dmc.seedcodec.UnsupportedCompressionType;
import edu.iris.dmc.timeseries.model.Util;
import edu.sc.seis.seisFile.mseed.Blockette;
import edu.sc.seis.seisFile.mseed.Blockette100;
import edu.sc.seis.seisFile.mseed.Blockette1000;
import edu.sc.seis.seisFile.mseed.DataRecord;
import edu.sc.seis.seisFile.mseed.SeedFormatException;
import edu.sc.seis.seisFile.mseed.SeedRecord;

import java.io.EOFException;
import java.io.IOException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import seismic.seisStruct;

// ───────────────────────────────────────────────────────────
public class seisReadMSeed
{
	/**
	 * null until a read reaches Count; getData() hands it out as is.
	 */
	private seisStruct result = null;
	   // ─────────────────────────────────────────────────────
 public void delete()
	{
		// The result's own data is released before the reference is dropped.
		if(result != null)
		{
			result.delete();
		} // if

	result = null;
	 }// delete
   // ─────────────────────────────────────────────────────
  public void Open(String strDir,String strNaam)
	{
		// strNaam must not be null here, and an empty name reads nothing. Any exception from the
		// read is only printed.
		if(strNaam.length() > 0)
		{
			String sNaam = new String(strDir + "/" + strNaam);
			try {
						read(sNaam);
					} // try
			catch (Exception e)
				{
					e.printStackTrace();
				} // catch
		}// if
	} // Open
		// ─────────────────────────────────────────────────────
    public void Open(String strNaam)
	{
		// Takes a full path; a null path is ignored.
		if(strNaam != null)
		{
			try {
						read(strNaam);
					} // try
			catch (Exception e)
				{
					e.printStackTrace();
				} // catch
		}// if
	} // Open
		   // ─────────────────────────────────────────────────────
	public void OpenURL(String strUrl)
	{
		if(strUrl != null)
		{
			try {
						readURL(strUrl);
					} // try
			catch (Exception e)
				{
					e.printStackTrace();
				} // catch
		}// if
	} // OpenURL
	  // ─────────────────────────────────────────────────────
	public void Close()
  {
      this.delete();
	} // Close
	// ─────────────────────────────────────────────────────
public void readURL(String path) throws IOException, SeedFormatException
{
	java.net.URL url;
	java.net.HttpURLConnection conn;
	java.io.BufferedInputStream ins;
	java.io.DataInputStream dins;
	boolean done = false;
	int iEnd = 0;

	url = new URL(path);

	// The cast requires an http or https URL; other schemes fail with a ClassCastException, which
	// OpenURL prints.
	conn = (java.net.HttpURLConnection)url.openConnection();
	ins = new java.io.BufferedInputStream(conn.getInputStream());
	dins = new java.io.DataInputStream(ins);

	SeedRecord sr = null;
	List<DataRecord> dataRecs = new java.util.ArrayList<DataRecord>();
	DataRecord dr = null;

	do
	{
		try
							{
								// 4096 is passed as the record size; only data records are kept.
								// The loop ends only on EOFException, while any other read error
								// leaves the method before Count runs.
								sr = SeedRecord.read(dins, 4096);

								if (sr instanceof DataRecord)
								{
									dr = (DataRecord)sr;
									dataRecs.add(dr);
								} // if

							}// try
		catch (EOFException e)
									{
										done = true;
									}// catch
	} while (! done);
	dins.close();

// Count must run before process, since it creates result and the arrays that getData writes into.
Count(dataRecs);

if (dataRecs != null)
    {
        Iterator<DataRecord> dri = dataRecs.iterator();
				int iCount = 0;

        while (dri.hasNext())
				{
					dr = dri.next();

					// Station identity is taken from the first record only; later records are not
					// checked against it.
					if(iCount == 0)
					{
						result.network = new String(dr.getHeader().getNetworkCode().trim());
						result.station = new String(dr.getHeader().getStationIdentifier().trim());
						result.location = new String(dr.getHeader().getLocationIdentifier());
						result.channel = new String(dr.getHeader().getChannelIdentifier());
						iCount++;
					} // if
					   try
                {
								 // A record that fails to decode is skipped without advancing
								 // iEnd. The next record's samples follow directly, and the unused
								 // slots stay unwritten at the end of the arrays.
								 iEnd = process(iEnd,dr);
                }// try
            catch (CodecException	ex)
													{
                          continue;
                      }// catch
				}// while
    }// if dataSet
}// readURL
	  // ─────────────────────────────────────────────────────
  public void read(String file) throws IOException, SeedFormatException
  {
      java.io.DataInputStream 											dins = null;
      boolean                               	bDone = false;
			int                                 	iEnd = 0;
			DataRecord                            dr = null;
			SeedRecord                            sr = null;
			int 																	iCount = 0;

     // Same record loop as readURL, reading from a local file instead.
     dins = new java.io.DataInputStream(new java.io.BufferedInputStream(new java.io.FileInputStream(file)));
     List<DataRecord> dataRecords = new java.util.ArrayList<DataRecord>();

     do {
                try {
                      sr = SeedRecord.read(dins, 4096);

                      if (sr instanceof DataRecord) {
                          dr = (DataRecord)sr;
                          dataRecords.add(dr);
                      }// if

                }// try
                catch ( EOFException e) {
                            bDone = true;
                        }// catch
         }//do
	while (! bDone);
     dins.close();

Count(dataRecords);

if (dataRecords != null)
    {
         Iterator<DataRecord> dri = dataRecords.iterator();

        while (dri.hasNext())
					{
							dr = dri.next();
							if(iCount == 0)
							{
							 result.network = new String(dr.getHeader().getNetworkCode().trim());
							 result.station = new String(dr.getHeader().getStationIdentifier().trim());
							 result.location = new String(dr.getHeader().getLocationIdentifier());
							 result.channel = new String(dr.getHeader().getChannelIdentifier());
							 iCount++;
							} // if
					 try
                {
									iEnd = process(iEnd,dr);
                }// try
            catch (CodecException	ex)
													{
															continue;
												 }// catch
				}// while
    }// if dataSet

}

// ───────────────────────────────────────────────────────────
private void Count(java.util.List<DataRecord> dataRecords)
{
  	// Sums the header sample counts of all records and allocates result with arrays of that
  	// length. For example, records of 4000, 4000 and 1200 samples give 9200 rows. Any previous
  	// result is replaced without delete().
  	DataRecord dr = null;
		// ────────────────────────────────────────────────────────
		int iLen = 0;

if (dataRecords != null)
{
    	Iterator<DataRecord> dri = dataRecords.iterator();

        while (dri.hasNext())
				{
					dr = dri.next();
					iLen += dr.getHeader().getNumSamples();
				}// while

				result = new seisStruct();
        if(result != null)
				{
					 result.iRows = iLen;
					 result.ts = new Timestamp[iLen];
					 result.data = new double[iLen];
				} // if

				dri = null;

	}// if dataSet

		dr = null;

} // Count
// ───────────────────────────────────────────────────────────
public int process(int iEnd,DataRecord dr) throws UnsupportedCompressionType, CodecException, SeedFormatException
	{

  	Codec codec = null;
  	float fSampleRate  = 0.0f;
  	byte compressType  = 0;
  	byte[] frame = null;
  	DecompressedData data = null;
  	int iNumSamples = 0;

		if((dr != null) && (dr.getData() != null))
		{
   		java.sql.Timestamp tsStarts  = null;
   		java.sql.Timestamp tsEnds  = null;

   		// The encoding format comes from blockette 1000, which the record must carry.
   		compressType = ((Blockette1000)dr.getUniqueBlockette(1000)).getEncodingFormat();

    frame  = dr.getData();
    codec  = new Codec();

    fSampleRate = dr.getHeader().getSampleRate();
    iNumSamples = dr.getHeader().getNumSamples();

        Blockette[] b = dr.getBlockettes(100);

        if ((b != null) && (b.length > 0))
        {
            Blockette100 b100 = (Blockette100)b[0];

            // Blockette 100, when present, overrides the header's sample rate with the actual
            // rate.
            fSampleRate = b100.getActualSampleRate();
        }/// if

        // Decompressed without byte swapping.
        data = codec.decompress(compressType,frame,iNumSamples,false);

     // Seconds from the first to the last sample, e.g. 100 samples at 20 samples per second give
     // 99 / 20 = 4.95 s.
     double dDelta = ((double)(iNumSamples - 1) / (double)fSampleRate);

     // The start time string is parsed as year, day of year and time of day, in the CST zone.
     SimpleDateFormat form = new SimpleDateFormat("yyyy,D,HH:mm:ss.SSS");
     form.setTimeZone(TimeZone.getTimeZone("CST"));

            try {
                	// The regex keeps only the first three fraction digits to match the
                	// millisecond pattern, e.g. .4567 becomes .456. If parsing fails, the error is
                	// printed and tsStarts stays null.
                	long timeInMillis = form.parse(dr.getHeader().getStartTime().replaceFirst("(\\.\\d{3})\\d*$", "$1")).getTime();
                	tsStarts = new java.sql.Timestamp(timeInMillis);
               }// try
            catch (ParseException ex) {
              ex.printStackTrace();
        }// catch

        tsEnds = Util.addSeconds(tsStarts, dDelta);

				// getData returns the next free index, which becomes iEnd for the following
				// record.
				iEnd = getData(iEnd,tsStarts,tsEnds,data,fSampleRate,iNumSamples);

				codec  = null;
				frame = null;
				data = null;
				form = null;
		 } // if

   // With no record or no data, iEnd comes back unchanged.
   return(iEnd);

}// process
	// ─────────────────────────────────────────────────────
public int getData(int iEnd,Timestamp tsStarts,
												Timestamp tsEnds,
												DecompressedData data,
												float 										fStep,
												int 											iAct)
{
				int      iEn          = 0;
				int      iCount          = 0;
			java.util.Calendar lEind  = Calendar.getInstance();

 				 iEn = iEnd;
 				lEind.setTimeInMillis(tsStarts.getTime() + (long) (((iAct) / fStep) * 1000));

  Timestamp  ts = new Timestamp(lEind.getTimeInMillis());

  double[] d;
  d = data.getAsDouble();

  double dDelta = 0.0;
  long   lStart = tsStarts.getTime();

  // milliseconds between two samples
  dDelta = (double) (tsEnds.getTime() - lStart) / (iAct - 1);

        	// Sample k gets tsStarts plus k times the spacing, truncated to whole milliseconds.
        	// For example, 4950 ms across 100 samples puts them 50 ms apart.
        	while (iCount < iAct)
        	{
 							  lEind.setTimeInMillis(tsStarts.getTime() + (long) (iCount * dDelta));
 							  ts = new Timestamp(lEind.getTimeInMillis());
 							  // Writes stop at the capacity set by Count; any surplus samples are
 							  // dropped rather than written past the arrays.
 							  if(iEn < this.result.iRows)
 							  {
                this.result.ts[iEn] = new Timestamp(ts.getTime());
 								this.result.data[iEn] = d[iCount];
               	// Minimum and maximum are compared against the values already in result, so they
               	// span all records read so far.
               	if(this.result.data[iEn] > this.result.dMaximum)
	      			{
				        	 this.result.dMaximum = this.result.data[iEn];
     					}// if

			        if(this.result.data[iEn] < this.result.dMinimum)
      			 	{
     			 		 this.result.dMinimum = this.result.data[iEn];
	     				}// if

	     			  // The first written sample sets both ends. Afterwards tsEnd only moves
	     			  // later, while tsStart stays at the first sample written.
	     			  if(this.result.tsStart == null)
		      		{
			     	  this.result.tsStart = new Timestamp(ts.getTime());
			     	  this.result.tsEnd = new Timestamp(ts.getTime());
		      		}//if

					if(ts.after(this.result.tsEnd))
					{
						this.result.tsEnd = new Timestamp(ts.getTime());
					}// if
					iEn++;
				} // if iEn < rows
            iCount++;
       		}// while

					  	d = null;
						ts = null;

					// iEn is the index just past the last written sample.
					return(iEn);
} // getData
		// ───────────────────────────────────────────────────────────
public seisStruct getData()
{
    // May be null before any read reaches Count, or after delete().
    return(result);
} // getData
//────────────────────────────────────────────────────────────────
} // seisReadMSeed
