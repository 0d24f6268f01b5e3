/*
 * One channel's time series: identity strings, data keywords, start and end times, value range and
 * iRows samples in the parallel ts and data arrays, which seisUtility reads index by index up to
 * iRows.
 */
package seismic;

import java.sql.Timestamp;

public class seisStruct
{
	public String network				= new String("");
	public String station		 		= new String("");
	public String location				= new String("");
	public String channel			 	= new String("");
	public String sData			 		= new String("");						// Specify any keywords that define the data
	public String sData2			 	= new String("");
	public String sData3			 	= new String("");						// such as raw, smoothed, ....
	public java.sql.Timestamp tsStart		= null;
	public java.sql.Timestamp tsEnd				= null;
	public double dMaximum				= 0.0;
	public double dMinimum				= 0.0;
	public int 	  iRows					= 0;
	public java.sql.Timestamp  ts[ ]	= null;
	public double data[ ]				= null;

	/**
	 * dMinimum and dMaximum keep their values.
	 */
	public void delete()
	{
		network				  			= null;
		station			  				= null;
		location             			= null;
		channel              			= null;
		sData			 				= null;
		sData2			 				= null;
		sData3			 				= null;
		tsStart		  					= null;
		tsEnd           				= null;
	    iRows   	 					= 0;
		ts 								= null;
		data							= null;
	}

	public seisStruct()
	{

	}
}
