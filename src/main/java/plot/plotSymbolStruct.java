package plot;

/**
 * How one plotted point is drawn: symbol, colour, size and a name.
 */
public class plotSymbolStruct
{
	/**
	 * Colour parts are kept as given; nothing here limits them to 0–255.
	 */
	public int iSymbol = 0;
	public int iRed = 0;
	public int iGreen = 0;
	public int iBlue = 0;
	public int iSize = 0;
	public String sName = new String("");
}
