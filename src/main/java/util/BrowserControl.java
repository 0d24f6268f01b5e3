package util;

import java.awt.Desktop;
import java.io.File;

/**
 * Opens a written page in the system browser.
 */
public class BrowserControl
{
	/**
	 * Where no browser can be opened this says so on standard error and returns.
	 */
	public static void displayURL(String sPath)
	{
		// Only a successful browse returns early. An exception and missing support both end in the
		// message below, which names the path.
		try
		{
			if (Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new File(sPath).toURI());
				return;
			}
		}
		catch (Exception ex)
		{
			System.err.println(ex);
		}
		System.err.println("No browser can be opened for " + sPath);
	}
}
