/*
 * Holds sensor records as parallel arrays counted by iTotal; delete() nulls the arrays but leaves
 * iTotal unchanged.
 */
package quake;

public class quakeSensorsStruct {
	public int iTotal=0;
	public String sKID[]=null;
	public int id[]=null;
	public String sid[]=null;
	public String sName[]=null;
	public double dLat[]=null;
	public double dLong[]=null;
	public double dElev[]=null;
	public void delete() {
		sKID=null;
		id=null;
		sid=null;
    	sName=null;
    	dLat=null;
    	dLong=null;
    	dElev=null;
	}
}
