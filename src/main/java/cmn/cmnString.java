package cmn;

/**
 * Number checks and conversions for the text of fields and data files.
 */
public class cmnString
{
	/**
	 * A number as the program writes or reads it: sign, decimals, leading zeros, exponent form
	 * such as 1.6E7 and surrounding blanks are allowed.
	 */
	private static final String NUMBER = "\\s*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?\\s*";

	/**
	 * True when the text is a number; false for null, empty or non-numeric text.
	 */
	public static boolean isNumeric(String str)
	{
		return (str != null) && str.matches(NUMBER);
	}

	/**
	 * The number in the text, or 0 when it is not numeric.
	 */
	public static double stringToDouble(String str)
	{
		double dValue = 0.0;

		if (isNumeric(str))
			dValue = Double.parseDouble(str.trim());

		return dValue;
	}

	/**
	 * The whole part of the number in the text, or 0 when it is not numeric.
	 */
	public static int stringToInt(String str)
	{
		// The cast truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2. Values past the
		// int range become Integer.MAX_VALUE or MIN_VALUE.
		return (int) stringToDouble(str);
	}
}
