// Stand-in for edu.iris.dmc.timeseries.model.Util, which no registry serves: only the member
// that seismic/io/seisReadMSeed.java calls.
package edu.iris.dmc.timeseries.model;

import java.sql.Timestamp;

public class Util
{
	/**
	 * The timestamp moved on by that many (fractional) seconds, to the nearest millisecond.
	 */
	public static Timestamp addSeconds(Timestamp ts, double dSeconds)
	{
		return new Timestamp(ts.getTime() + Math.round(dSeconds * 1000.0));
	}
}
