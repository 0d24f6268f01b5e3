package veltemex;

/**
 * List of data files counted by iCount.
 */
public class veltemexFilesListStruct {
	public int iCount=0;
	public veltemexFilesStruct stItem[]=null;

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
