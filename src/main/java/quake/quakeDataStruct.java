package quake;

/**
 * One seismic event of the catalog, as read from its XML row.
 */
public class quakeDataStruct {
	/**
	 * Text fields start empty rather than null, so they can be shown or compared without a null
	 * check.
	 */
	public String sKEY=new String("");
	public String sUTC=new String("");
	public String sCentral=new String("");
	public double dMagnitude=0;
	public String sMagType=new String("");
	public double dLatitude=0;
	public double dLongitude=0;
	public double depth=0;
	public String state=new String("");
	public String source=new String("");
}
