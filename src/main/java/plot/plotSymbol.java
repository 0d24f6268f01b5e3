/*
 * Fills a new plotSymbolStruct from the given symbol number, colour parts, size and name.
 */
package plot;

/**
 * Builds plot symbol structures.
 */
public class plotSymbol
{
	public plotSymbol()
	{
	}

	public static plotSymbolStruct getPlotSymbolStructure(int iSymbol, int iRed, int iGreen,
		int iBlue, int iSize, String sName)
	{
		plotSymbolStruct st = new plotSymbolStruct();

		st.iSymbol = iSymbol;
		st.iRed = iRed;
		st.iGreen = iGreen;
		st.iBlue = iBlue;
		st.iSize = iSize;
		// The name is copied with new String, so a null sName throws NullPointerException.
		st.sName = new String(sName);

		return st;
	}

	public void close()
	{
	}
}
