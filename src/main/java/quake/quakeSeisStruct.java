/*
 * Holds earthquake rows as parallel arrays indexed from 0 to iRows-1, plus the magnitude bounds
 * and the first and last times; delete() nulls the string, timestamp and array fields and zeroes
 * iRows.
 */
package quake;

import java.sql.Timestamp;

public class quakeSeisStruct {
	public String network=new String("");
	public String station=new String("");
    public String location=new String("");
    public String channel=new String("");
    public Timestamp tsStart=null;
    public Timestamp tsEnd=null;
    public double dMaximum=0;
    public double dMinimum=0;
    public int iRows=0;
    
    public Timestamp ts[]=null;
    public Timestamp tsUTC[]=null;
    public double mag[]=null;
    public double dLatitude[]=null;
    public double dLongitude[]=null;
    public double depth[]=null;
    public String src[]=null;
    public void delete() {
		network=null;
		station=null;
		location=null;
		channel=null;
		tsStart=null;
		tsEnd=null;
		iRows=0;
		ts=null;
		tsUTC=null;
		mag=null;
		dLatitude=null;
		dLongitude=null;
		depth=null;
		src=null;
    }
}
