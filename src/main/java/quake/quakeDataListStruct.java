package quake;

/**
 * List of catalog events counted by iCount.
 */
public class quakeDataListStruct {
	public int iCount=0;
	public quakeDataStruct stItem[]=null;

	public void delete() {
		if(stItem!=null) {
			for(int n=0;n<stItem.length;n++) {
				if(stItem[n]!=null) stItem[n].delete();
				stItem[n]=null;
			}
		}
		stItem=null;
		iCount=0;
	}
}
