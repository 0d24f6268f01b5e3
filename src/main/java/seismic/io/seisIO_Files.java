/*
 * Static helpers that find the user's home directory, save a plot image as a PNG, and write an
 * HTML page showing it before opening that page in a browser. createImage and createHTML build
 * file names from the same strType base in the same directory. The page's relative image reference
 * therefore only resolves when both are called with matching arguments.
 */
package seismic.io;

import java.awt.Component;

import javax.swing.JOptionPane;

public class seisIO_Files
	{
	// ───────────────────────────────────────────────────────────
	public static String getHomeDir()
	{
		java.io.File dirHome = null;
    String       strHome = "";
		String       strErr  = null;

		try
		{
			// On any failure the error is printed and shown in a dialog, and an empty string is
			// returned instead of a path.
			dirHome = new java.io.File(System.getProperty("user.home"));
      strHome = new String(dirHome.getCanonicalPath());
		} // try
		catch(java.lang.Exception e )
					 {
						 e.printStackTrace();
             strErr = new String("seisIO_Files.getHomeDir()\n " + e.toString());
             javax.swing.JOptionPane.showMessageDialog((Component)null,strErr,"ERROR",JOptionPane.ERROR_MESSAGE);
					 } // catch

		 dirHome =  null;
		 strErr  = null;
		 
		return(strHome);
	} // getHomeDir
	// ───────────────────────────────────────────────────────────
	public static void createImage(String strDir,
																String strType,
																java.awt.image.BufferedImage image)
	{
	  String strNaam = "";
		String strFormat = ".png";
  	// The file is strDir/strType.png, e.g. strType "plot" gives plot.png.
  	strNaam  = strDir + "/";
    strNaam += strType + strFormat;
    util.utilImageIO test = new util.utilImageIO(image);
  	test.save(strNaam);
  	image = null;
  	test  = null;
  } // createImage
// ───────────────────────────────────────────────────────────
public static void createHTML(String strDir,
														String strType)
{

  int iErr = 0;
  String strHtml = strType + ".html";
  String strAll  = "";
  String strUrl  = "http://www.geo-survey.example/PRS/Ozark/TYPE_LOG/PDF.html";
  String str5    = "    ";
  String str2    = "  ";

  strAll = new String(strAll + "<html>\n");
  strAll = new String(strAll + str2 + "<head>\n");
  strAll = new String(strAll + str5 + "<title>Seismic Data Plot</title>\n");
  strAll = new String(strAll + str2 + "</head>\n");
  strAll = new String(strAll + str2 + "<body>\n");
  strAll = new String(strAll + str5 + "<a href=\"" + strUrl + "\"> Create a PDF Document of this PNG Image\n");
  strAll = new String(strAll + str5 + "<p>\n");
  // The image is referenced by bare file name, relative to the page's own directory.
  strAll = new String(strAll + str5 + "<img src=\"" + strType + ".png" + "\">\n");
  strAll = new String(strAll + "  </body>\n");
  strAll = new String(strAll + "</html>\n");

	util.utilFileIO writer = new util.utilFileIO();
  // The page is named strType.html and written into strDir.
  writer.Open(util.utilFileIO.DIRECTORY,util.utilFileIO.WRITE,strDir,strHtml);
  writer.Write(strAll);
	if(iErr == 0)
	{
  	writer.Close();
	} // iErr == 0
  writer.delete();
  writer = null;

	// The browser is opened on the path of the file just written.
	util.BrowserControl.displayURL(strDir + "/" + strHtml);

	strUrl  = null;
  strAll  = null;
  str5    = null;
  str2    = null;
	strHtml = null;

} // createHTML
// ───────────────────────────────────────────────────────────
} // seisIO_Files
