/*
 * Wraps one image and writes it as a PNG to a given path.
 */
package util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes an image to a PNG file.
 */
public class utilImageIO
{
	private BufferedImage image = null;

	public utilImageIO(BufferedImage image)
	{
		this.image = image;
	}

	public void save(String sPath)
	{
		try
		{
			// Write failures are only printed, so the caller cannot tell whether the file was
			// written.
			ImageIO.write(image, "png", new File(sPath));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
