package veltemex;

/**
 * List of data files counted by iCount.
 */
public class veltemexFilesListStruct {
	public int iCount=0;
	public veltemexFilesStruct stItem[]=null;

	/**
	 * Afterwards stItem is null, so iCount must be checked before indexing.
	 */
	public void delete() {
		stItem=null;
		iCount=0;
	}
}
