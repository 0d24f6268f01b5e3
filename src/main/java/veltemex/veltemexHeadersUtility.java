/*
 * Copies a header into a new struct; a null input gives an empty header with a blank name.
 */
package veltemex;

public class veltemexHeadersUtility {
	/**
	 * copies veltemexHeadersStruct to new veltemexHeadersStruct
	 */
	public static veltemexHeadersStruct copy(veltemexHeadersStruct stIn) {
		veltemexHeadersStruct stOut=new veltemexHeadersStruct();
		if(stIn!=null) {
			stOut.sName=new String(stIn.sName);
		}
		return(stOut);
	}
}
