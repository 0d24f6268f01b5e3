package veltemex;

/**
 * List of well headers counted by iCount.
 */
public class veltemexHeadersListStruct {
	public int iCount=0;
	/**
	 * Null while the list is empty; check iCount before indexing.
	 */
	public veltemexHeadersStruct stItem[]=null;
}
