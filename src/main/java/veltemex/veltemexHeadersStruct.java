package veltemex;

/**
 * The well header; its name labels the pressure data.
 */
public class veltemexHeadersStruct {
	public String sName=new String("");

	/**
	 * After delete sName is null, and copy() of this header then throws NullPointerException.
	 */
	public void delete() {
		sName=null;
	}
}
