package quake;

/**
 * List of catalog events counted by iCount.
 */
public class quakeDataListStruct {
	public int iCount=0;
	public quakeDataStruct stItem[]=null;

	/**
	 * Leaves the list empty with stItem null, so readers must check iCount before indexing.
	 */
	public void delete() {
		stItem=null;
		iCount=0;
	}
}
