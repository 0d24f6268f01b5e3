package veltemex;

import java.sql.Timestamp;

/**
 * One data file of a file list: where it is, the day and span it covers, and which sensors (wk01
 * to wk15, 1 for available) it holds.
 */
public class veltemexFilesStruct {
	/**
	 * Strings start empty rather than null, so they can be printed or compared without a check.
	 */
	public String sKEY=new String("");
	public String sUser=new String("");
	public String sHeader=new String("");
	public String sType=new String("");
	public String sFile=new String("");
	public String sURL=new String("");
	public String sPath=new String("");
	public String sFilename=new String("");
	public int iYear=0;
	public int iDay=0;
	public int iUTC_hrs=0;
	/**
	 * Null until set, unlike the strings.
	 */
	public Timestamp tsStart=null;
	public Timestamp tsEnd=null;
	public int wk01=0;
	public int wk02=0;
	public int wk03=0;
	public int wk04=0;
	public int wk05=0;
	public int wk06=0;
	public int wk07=0;
	public int wk08=0;
	public int wk09=0;
	public int wk10=0;
	public int wk11=0;
	public int wk12=0;
	public int wk13=0;
	public int wk14=0;
	public int wk15=0;
}
